/*
 * Teardown task for the main form. It logs, cancels the two timers whose ids ScreenScript keeps,
 * and then sets those ids to -1 and -2.
 */
package com.game.scene;

import android.util.Log;

import com.garrilio.lib.font.Task;
import com.zenbevex.TimerUtil;

final class MainFormDisposer implements Task {
   final ScreenScript form;

   MainFormDisposer(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final boolean execute() {
      Log.i("tag", "main销毁处理！！");
      TimerUtil.cancel(ScreenScript.eventPulse);
      TimerUtil.cancel(ScreenScript.eventShake);
      ScreenScript.eventPulse = -1;
      ScreenScript.eventShake = -2;
      return true;
   }
}

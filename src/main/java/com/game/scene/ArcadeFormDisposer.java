package com.game.scene;

import android.util.Log;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Task;

/**
 * Teardown task for the arcade form; it clears the global pause flag and logs.
 */
final class ArcadeFormDisposer implements Task {
   final ScreenScript form;

   ArcadeFormDisposer(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final boolean execute() {
      Log.i("tag", "gameform销毁处理！！");
      // Clears the pause flag so later screens do not start paused.
      HlgeGlobals.clearPauseFlag();
      // Always returns true, since neither logging nor clearing the flag reports a failure here.
      return true;
   }
}

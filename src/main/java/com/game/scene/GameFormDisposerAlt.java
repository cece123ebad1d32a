package com.game.scene;

import android.util.Log;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Task;

/**
 * Same teardown as GameFormDisposer: it logs and clears the global pause flag.
 */
final class GameFormDisposerAlt implements Task {
   final ScreenScript form;

   GameFormDisposerAlt(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final boolean execute() {
      Log.i("tag", "gameform销毁处理！！");
      HlgeGlobals.clearPauseFlag();
      return true;
   }
}

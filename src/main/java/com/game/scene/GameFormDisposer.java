package com.game.scene;

import android.util.Log;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Task;

/**
 * Teardown task for the game form; it clears the global pause flag and logs.
 */
final class GameFormDisposer implements Task {
   final ScreenScript form;

   GameFormDisposer(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final boolean execute() {
      Log.i("tag", "gameform销毁处理！！");
      // Clears the pause flag so later screens do not start paused.
      HlgeGlobals.clearPauseFlag();
      return true;
   }
}

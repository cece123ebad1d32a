package com.game.scene;

import android.util.Log;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Task;

/**
 * Same teardown as ArcadeFormDisposer, for the game form: it logs and clears the global pause flag.
 */
final class GameFormDisposer implements Task {
   final ScreenScript form;

   GameFormDisposer(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final boolean execute() {
      Log.i("tag", "gameform销毁处理！！");
      HlgeGlobals.clearPauseFlag();
      return true;
   }
}

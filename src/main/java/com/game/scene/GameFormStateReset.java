package com.game.scene;

import com.garrilio.lib.font.Task;

/**
 * Task that calls the static game form state reset.
 */
final class GameFormStateReset implements Task {
   final ScreenScript form;

   GameFormStateReset(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final boolean execute() {
      ScreenScript.resetGameFormState();
      return true;
   }
}

package com.game.scene;

import com.garrilio.lib.font.Task;

/**
 * Task that calls the static game form teardown.
 */
final class GameFormTeardown implements Task {
   final ScreenScript form;

   GameFormTeardown(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final boolean execute() {
      ScreenScript.teardownGameForm();
      return true;
   }
}

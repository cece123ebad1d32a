package com.game.scene;

import com.garrilio.lib.font.Task;

/**
 * Task that calls the static game form cleanup.
 */
final class GameFormCleanup implements Task {
   final ScreenScript form;

   GameFormCleanup(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final boolean execute() {
      ScreenScript.cleanupGameForm();
      return true;
   }
}

package com.game.scene;

import com.garrilio.lib.font.Task;

/**
 * Task that clears the arcade win latch.
 */
final class ClearArcadeWon implements Task {
   final ScreenScript form;

   ClearArcadeWon(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final boolean execute() {
      // The latch is static on ScreenScript, so the held form is not used.
      ScreenScript.clearArcadeWon();
      return true;
   }
}

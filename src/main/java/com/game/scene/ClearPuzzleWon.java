package com.game.scene;

import com.garrilio.lib.font.Task;

/**
 * Task that clears the puzzle win latch.
 */
final class ClearPuzzleWon implements Task {
   final ScreenScript form;

   ClearPuzzleWon(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final boolean execute() {
      // Always reports success; clearing the puzzle win latch has no failing case.
      ScreenScript.clearPuzzleWon();
      return true;
   }
}

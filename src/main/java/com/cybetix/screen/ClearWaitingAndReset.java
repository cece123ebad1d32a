package com.cybetix.screen;

import com.garrilio.lib.font.Task;

/**
 * Task that clears the puzzle burst effects and then runs the drop-end step.
 */
final class ClearWaitingAndReset implements Task {
   final PuzzleScreen screen;

   ClearWaitingAndReset(PuzzleScreen screen) {
      this.screen = screen;
   }

   @Override
   public final boolean execute() {
      PuzzleScreen.burstEffects.clear();
      // Runs after the burst effects are emptied.
      PuzzleScreen.onDropEnd();
      return true;
   }
}

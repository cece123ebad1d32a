package com.cybetix.screen;

import com.garrilio.lib.font.Task;

/**
 * Task that clears the puzzle burst effects and then resets the burst count.
 */
final class ClearBurstEffects implements Task {
   final PuzzleScreen screen;

   ClearBurstEffects(PuzzleScreen screen) {
      this.screen = screen;
   }

   @Override
   public final boolean execute() {
      // Both lists are static, so this clears them for every PuzzleScreen instance.
      PuzzleScreen.burstEffects.clear();
      // Runs after the burst effects are emptied.
      PuzzleScreen.clearBurstCount();
      return true;
   }
}

/*
 * Task that empties the puzzle screen's shared hit effect list, then returns true.
 */
package com.cybetix.screen;

import com.garrilio.lib.font.Task;

final class ClearHitEffects implements Task {
   final PuzzleScreen screen;

   ClearHitEffects(PuzzleScreen screen) {
      this.screen = screen;
   }

   @Override
   public final boolean execute() {
      PuzzleScreen.hitEffects.clear();
      return true;
   }
}

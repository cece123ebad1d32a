/*
 * Task that empties the puzzle explosion effect list and returns true.
 */
package com.cybetix.screen;

import com.garrilio.lib.font.Task;

final class ClearExplosionEffects implements Task {
   @Override
   public final boolean execute() {
      PuzzleScreen.explosionEffects.clear();
      return true;
   }
}

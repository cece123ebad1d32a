package com.cybetix.screen;

import com.garrilio.lib.font.Task;

/**
 * Task that clears the arcade shot effects and then its hit state.
 */
final class ClearHitsAndReset implements Task {
   final ArcadeScreen outer;

   ClearHitsAndReset(ArcadeScreen screen) {
      this.outer = screen;
   }

   @Override
   public final boolean execute() {
      ArcadeScreen.shotEffects.clear();
      // Runs after the effects list is emptied.
      ArcadeScreen.clearHits(this.outer);
      return true;
   }
}

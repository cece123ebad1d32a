package com.cybetix.screen;

import com.garrilio.lib.font.Task;

/**
 * Task that clears the arcade shot effects and then its effect tick.
 */
final class ClearShotEffects implements Task {
   final ArcadeScreen outer;

   ClearShotEffects(ArcadeScreen screen) {
      this.outer = screen;
   }

   @Override
   public final boolean execute() {
      ArcadeScreen.shotEffects.clear();
      // Runs after the effects list is emptied.
      ArcadeScreen.resetEffectTick(this.outer);
      return true;
   }
}

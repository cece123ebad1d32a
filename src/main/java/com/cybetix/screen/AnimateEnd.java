package com.cybetix.screen;

/**
 * Final step of the arcade fly-in chain.
 */
final class AnimateEnd implements aurelienribon.tweenengine.k {
   final AnimateStart outer;

   AnimateEnd(AnimateStart start) {
      this.outer = start;
   }

   @Override
   public final void a() {
      ArcadeScreen.clearShotSprite();
      // Shooting is re-enabled only after the shot sprite has landed.
      GameState.canShoot = true;
   }
}

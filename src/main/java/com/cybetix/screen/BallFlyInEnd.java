package com.cybetix.screen;

/**
 * Final step of the fly-in chain started by BallFlyInStart.
 */
final class BallFlyInEnd implements aurelienribon.tweenengine.k {
   final BallFlyInStart parent;

   BallFlyInEnd(BallFlyInStart start) {
      this.parent = start;
   }

   @Override
   public final void a() {
      PuzzleScreen.clearLaunchBubble();
      // Shooting is re-enabled only after the fly-in has finished.
      GameState.canShoot = true;
   }
}

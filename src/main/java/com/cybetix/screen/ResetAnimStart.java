package com.cybetix.screen;

/**
 * Tween callback that restarts the arcade screen's reset animation.
 */
final class ResetAnimStart implements aurelienribon.tweenengine.k {
   @Override
   public final void a() {
      ArcadeScreen.resetAnimation();
   }
}

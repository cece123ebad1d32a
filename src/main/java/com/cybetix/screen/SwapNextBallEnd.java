package com.cybetix.screen;

/**
 * Tween callback that releases the arcade next ball's sprite once its swap slide ends.
 */
final class SwapNextBallEnd implements aurelienribon.tweenengine.k {
   @Override
   public final void a() {
      ArcadeScreen.clearNextSprite();
   }
}

package com.cybetix.screen;

/**
 * Tween callback that releases the puzzle next ball's sprite once its swap slide ends.
 */
final class PuzzleSwapNextBallEnd implements aurelienribon.tweenengine.k {
   @Override
   public final void a() {
      PuzzleScreen.clearNextSprite();
   }
}

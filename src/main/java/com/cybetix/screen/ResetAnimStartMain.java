package com.cybetix.screen;

/**
 * Tween callback that restarts the puzzle screen's reset animation.
 */
final class ResetAnimStartMain implements aurelienribon.tweenengine.k {
   @Override
   public final void a() {
      PuzzleScreen.resetAnimation();
   }
}

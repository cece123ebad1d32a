package com.cybetix.screen;

/**
 * Tween callback run when the outgoing ball's animation ends.
 */
final class BallFlyOutEnd implements aurelienribon.tweenengine.k {
   final PuzzleScreen screen;

   BallFlyOutEnd(PuzzleScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void a() {
      PuzzleScreen.resetCounters();
      // Swapping is re-enabled only after the fly-out has finished.
      GameState.canSwap = true;
   }
}

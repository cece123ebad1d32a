package com.cybetix.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Tween callback run when the outgoing ball's animation ends.
 */
final class BallFlyOutEnd implements TweenCallback {
   final PuzzleScreen screen;

   BallFlyOutEnd(PuzzleScreen var1) {
      this.screen = var1;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      PuzzleScreen.resetCounters();
      // Swapping is re-enabled only after the fly-out has finished.
      GameState.canSwap = true;
   }
}

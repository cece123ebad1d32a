package com.cybetix.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Tween callback run when the puzzle preview ball's grow animation ends.
 */
final class PuzzlePreviewGrowEnd implements TweenCallback {
   final PuzzleScreen screen;

   PuzzlePreviewGrowEnd(PuzzleScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      // The swap bubble is cleared before swapping is re-enabled, so a new swap never starts while
      // it is still shown.
      PuzzleScreen.clearSwapBubble();
      // Swapping is re-enabled only after the grow has finished.
      GameState.canSwap = true;
   }
}

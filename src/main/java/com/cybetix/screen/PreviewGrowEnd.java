package com.cybetix.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Tween callback run when the arcade preview ball's grow animation ends.
 */
final class PreviewGrowEnd implements TweenCallback {
   final ArcadeScreen outer;

   PreviewGrowEnd(ArcadeScreen screen) {
      this.outer = screen;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      // The swap sprite is cleared first, so it is gone before canSwap lets another swap begin.
      ArcadeScreen.clearSwapSprite();
      // Swapping is allowed again only after the grow has finished.
      GameState.canSwap = true;
   }
}

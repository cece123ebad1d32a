package com.cybetix.screen;

/**
 * Tween callback run when the arcade preview ball's grow animation ends.
 */
final class PreviewGrowEnd implements aurelienribon.tweenengine.k {
   final ArcadeScreen outer;

   PreviewGrowEnd(ArcadeScreen screen) {
      this.outer = screen;
   }

   @Override
   public final void a() {
      ArcadeScreen.clearSwapSprite();
      // Swapping is allowed again only after the grow has finished.
      GameState.canSwap = true;
   }
}

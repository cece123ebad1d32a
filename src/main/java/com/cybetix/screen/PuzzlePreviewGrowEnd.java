package com.cybetix.screen;

/**
 * Tween callback run when the puzzle preview ball's grow animation ends.
 */
final class PuzzlePreviewGrowEnd implements aurelienribon.tweenengine.k {
   final PuzzleScreen screen;

   PuzzlePreviewGrowEnd(PuzzleScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void a() {
      PuzzleScreen.clearSwapBubble();
      // Swapping is re-enabled only after the grow has finished.
      GameState.canSwap = true;
   }
}

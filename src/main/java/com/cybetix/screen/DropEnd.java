package com.cybetix.screen;

/**
 * Tween callback run when the arcade drop animation ends.
 */
final class DropEnd implements aurelienribon.tweenengine.k {
   final ArcadeScreen outer;

   DropEnd(ArcadeScreen screen) {
      this.outer = screen;
   }

   @Override
   public final void a() {
      ArcadeScreen.onDropEnd();
      // Swapping is allowed again only after the drop has finished.
      GameState.canSwap = true;
   }
}

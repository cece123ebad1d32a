package com.cybetix.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Tween callback run when the arcade drop animation ends.
 */
final class DropEnd implements TweenCallback {
   final ArcadeScreen outer;

   DropEnd(ArcadeScreen var1) {
      this.outer = var1;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      ArcadeScreen.onDropEnd();
      // Swapping is allowed again only after the drop has finished.
      GameState.canSwap = true;
   }
}

package com.cybetix.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Tween callback that releases the arcade next ball's sprite once its swap slide ends.
 */
final class SwapNextBallEnd implements TweenCallback {
   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      // Clears ArcadeScreen's next sprite, not the puzzle screen's one.
      ArcadeScreen.clearNextSprite();
   }
}

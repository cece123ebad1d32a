package com.cybetix.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Tween callback that restarts the arcade screen's reset animation.
 */
final class ResetAnimStart implements TweenCallback {
   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      ArcadeScreen.resetAnimation();
   }
}

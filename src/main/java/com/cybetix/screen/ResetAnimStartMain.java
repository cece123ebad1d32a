package com.cybetix.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Tween callback that restarts the puzzle screen's reset animation.
 */
final class ResetAnimStartMain implements TweenCallback {
   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      PuzzleScreen.resetAnimation();
   }
}

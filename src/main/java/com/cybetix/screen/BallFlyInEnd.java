/*
 * Tween callback ending the puzzle launch animation: it clears the launch bubble and allows
 * shooting again.
 */
package com.cybetix.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class BallFlyInEnd implements TweenCallback {
   final BallFlyInStart parent;

   BallFlyInEnd(BallFlyInStart start) {
      this.parent = start;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      PuzzleScreen.clearLaunchBubble();
      GameState.canShoot = true;
   }
}

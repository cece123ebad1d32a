/*
 * Tween callback that slides the puzzle launch bubble onto the cannon's draw position in 0.1
 * seconds and chains BallFlyInEnd to clear it and re-enable shooting.
 */
package com.cybetix.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.tween.SlideTween;

final class BallFlyInStart implements TweenCallback {
   final PuzzleScreen screen;

   BallFlyInStart(PuzzleScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      SlideTween.create(PuzzleScreen.launchBubble, PuzzleScreen.cannon.drawX, PuzzleScreen.cannon.drawY, 0.1F).setCallback(new BallFlyInEnd(this));
   }
}

/*
 * Tween callback that slides the arcade shot sprite to the cannon's current draw position over 0.1
 * seconds, then chains AnimateEnd to clear the sprite and re-enable shooting.
 */
package com.cybetix.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.tween.SlideTween;

final class AnimateStart implements TweenCallback {
   final ArcadeScreen owner;

   AnimateStart(ArcadeScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      SlideTween.create(ArcadeScreen.shotSprite, ArcadeScreen.cannon.drawX, ArcadeScreen.cannon.drawY, 0.1F).setCallback(new AnimateEnd(this));
   }
}

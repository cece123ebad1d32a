/*
 * Second pulse step: it scales the target to 1 - size on both axes over 0.25 seconds, below normal
 * size, then hands on to PulseGrowCallback.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.tween.ScaleTween;

final class PulseShrinkCallback implements TweenCallback {
   final PulseCallback parent;

   PulseShrinkCallback(PulseCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      ScaleTween.create(this.parent.target, 1.0F - this.parent.size, 1.0F - this.parent.size, 0.25F).setCallback(new PulseGrowCallback(this));
   }
}

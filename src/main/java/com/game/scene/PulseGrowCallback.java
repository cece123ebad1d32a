/*
 * Third pulse step: it returns the target to scale 1.0 over 0.25 seconds, reaching it through
 * parent.parent, then ends in PulseEndCallback.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.tween.ScaleTween;

final class PulseGrowCallback implements TweenCallback {
   final PulseShrinkCallback parent;

   PulseGrowCallback(PulseShrinkCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      ScaleTween.create(this.parent.parent.target, 1.0F, 1.0F, 0.25F).setCallback(new PulseEndCallback(this));
   }
}

package com.game.scene;

import aurelienribon.tweenengine.k;

import com.garrilio.lib.tween.ScaleTween;

/**
 * Third pulse step, which restores the target's values to 1.0.
 */
final class PulseGrowCallback implements k {
   final PulseShrinkCallback parent;

   PulseGrowCallback(PulseShrinkCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void a() {
      ScaleTween.create(this.parent.parent.target, 1.0F, 1.0F, 0.25F).a(new PulseEndCallback(this));
   }
}

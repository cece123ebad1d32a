package com.game.scene;

import aurelienribon.tweenengine.k;

import com.garrilio.lib.tween.ScaleTween;

/**
 * Second pulse step: 1 − size, the mirror of the growth step.
 */
final class PulseShrinkCallback implements k {
   final PulseCallback parent;

   PulseShrinkCallback(PulseCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void a() {
      ScaleTween.create(this.parent.target, 1.0F - this.parent.size, 1.0F - this.parent.size, 0.25F).a(new PulseGrowCallback(this));
   }
}

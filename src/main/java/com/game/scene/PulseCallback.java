/*
 * Starts a three-step pulse on a component: grow to 1 + size, shrink to 1 - size, then back to 1,
 * each over 0.25 seconds. For example, size 0.1 gives 1.1, 0.9 and then 1.0.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.font.Component;
import com.garrilio.lib.tween.ScaleTween;

final class PulseCallback implements TweenCallback {
   final ScreenScript form;
   final Component target;
   final float size;

   PulseCallback(ScreenScript script, Component target, float size) {
      this.form = script;
      this.target = target;
      this.size = size;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      ScaleTween.create(this.target, this.size + 1.0F, this.size + 1.0F, 0.25F).setCallback(new PulseShrinkCallback(this));
   }
}

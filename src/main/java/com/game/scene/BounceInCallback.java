/*
 * First stage of a chained bounce. When its tween fires, it scales the target back to 1.0 on both
 * axes over 0.3 seconds and hands on to BounceMidCallback.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Component;

final class BounceInCallback implements TweenCallback {
   final ScreenScript form;
   final Component target;

   BounceInCallback(ScreenScript script, Component target) {
      this.form = script;
      this.target = target;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      // The new callback holds this object, so later stages reach target through it.
      Tween.to(this.target, 1, 0.3F).target(1.0F, 1.0F).start(HlgeGlobals.tweenManager).setCallback(new BounceMidCallback(this));
   }
}

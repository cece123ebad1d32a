/*
 * Second bounce stage: it shrinks the same target to 0.95 on both axes over 0.4 seconds, then
 * hands on to BounceSettleCallback.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.HlgeGlobals;

final class BounceMidCallback implements TweenCallback {
   final BounceInCallback parent;

   BounceMidCallback(BounceInCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      // Target is read through parent, so every stage animates the component first given to
      // BounceInCallback.
      Tween.to(this.parent.target, 1, 0.4F).target(0.95F, 0.95F).start(HlgeGlobals.tweenManager).setCallback(new BounceSettleCallback(this));
   }
}

/*
 * Third bounce stage: it returns the target to scale 1.0 over 0.4 seconds, then ends in
 * BounceEndCallback, which does nothing.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.HlgeGlobals;

final class BounceSettleCallback implements TweenCallback {
   final BounceMidCallback parent;

   BounceSettleCallback(BounceMidCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      // parent.parent walks back through BounceMidCallback to BounceInCallback to find the target.
      Tween.to(this.parent.parent.target, 1, 0.4F).target(1.0F, 1.0F).start(HlgeGlobals.tweenManager).setCallback(new BounceEndCallback(this));
   }
}

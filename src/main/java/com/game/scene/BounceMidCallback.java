package com.game.scene;

import aurelienribon.tweenengine.g;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.HlgeGlobals;

/**
 * Second step; the target is read through the parent handler.
 */
final class BounceMidCallback implements TweenCallback {
   final BounceInCallback parent;

   BounceMidCallback(BounceInCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      ((g) g.a(this.parent.target, 1, 0.4F).a(0.95F, 0.95F).a(HlgeGlobals.tweenManager)).a(new BounceSettleCallback(this));
   }
}

package com.game.scene;

import aurelienribon.tweenengine.g;
import aurelienribon.tweenengine.k;

import com.garrilio.lib.HlgeGlobals;

/**
 * Third step; it returns the target to the 1.0 values.
 */
final class BounceSettleCallback implements k {
   final BounceMidCallback parent;

   BounceSettleCallback(BounceMidCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void a() {
      ((g) g.a(this.parent.parent.target, 1, 0.4F).a(1.0F, 1.0F).a(HlgeGlobals.tweenManager)).a(new BounceEndCallback(this));
   }
}

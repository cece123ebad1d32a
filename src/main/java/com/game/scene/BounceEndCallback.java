package com.game.scene;

import aurelienribon.tweenengine.k;

/**
 * Terminal handler of the bounce chain; it does nothing.
 */
final class BounceEndCallback implements k {
   final BounceSettleCallback parent;

   BounceEndCallback(BounceSettleCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void a() {
   }
}

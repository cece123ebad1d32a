package com.game.scene;

import aurelienribon.tweenengine.k;

/**
 * Terminal handler of the pulse chain; it does nothing.
 */
final class PulseEndCallback implements k {
   final PulseGrowCallback parent;

   PulseEndCallback(PulseGrowCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void a() {
   }
}

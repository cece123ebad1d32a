/*
 * Last link of the pulse chain. Its onEvent is empty, so the pulse ends at scale 1.0.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class PulseEndCallback implements TweenCallback {
   final PulseGrowCallback parent;

   PulseEndCallback(PulseGrowCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
   }
}

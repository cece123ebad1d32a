/*
 * Last step of the bounce chain that BounceInCallback starts. Its onEvent does nothing, so the
 * chain stops here.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class BounceEndCallback implements TweenCallback {
   final BounceSettleCallback parent;

   BounceEndCallback(BounceSettleCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
   }
}

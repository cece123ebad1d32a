package com.game.scene;

import aurelienribon.tweenengine.k;

/**
 * Terminal handler of the nudge tween; it does nothing.
 */
final class NudgeEndCallback implements k {
   final NudgeCallback parent;

   NudgeEndCallback(NudgeCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void a() {
   }
}

/*
 * Last link of the nudge chain. Its onEvent is empty, so nothing here scales the page back.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class NudgeEndCallback implements TweenCallback {
   final NudgeCallback parent;

   NudgeEndCallback(NudgeCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
   }
}

/*
 * Starts a very small scale tween on a world select page when its tween fires, to 1.001 by 1.0005
 * over 0.25 seconds, then ends in NudgeEndCallback.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.cybetix.game.level.WorldSelectPage;
import com.garrilio.lib.tween.ScaleTween;

final class NudgeCallback implements TweenCallback {
   final ScreenScript form;
   final WorldSelectPage target;
   final float scaleX;
   final float scaleY;

   NudgeCallback(ScreenScript script, WorldSelectPage target) {
      this.form = script;
      this.target = target;
      // Both factors are fixed just above 1, so the width grows by only about a tenth of a
      // percent.
      this.scaleX = 1.001F;
      this.scaleY = 1.0005F;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      ScaleTween.create(this.target, this.scaleX, this.scaleY, 0.25F).setCallback(new NudgeEndCallback(this));
   }
}

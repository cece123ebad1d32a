/*
 * When its tween fires, it slides ScreenScript.helpButton to 400 units left of its current x,
 * keeping its y, over 0.5 seconds with an elastic ease-out.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Elastic;

import com.garrilio.lib.tween.SlideTween;

final class SlideOutCallback implements TweenCallback {
   final ScreenScript form;

   SlideOutCallback(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      SlideTween.create(ScreenScript.helpButton, ScreenScript.helpButton.posX - 400.0F, ScreenScript.helpButton.posY, 0.5F).ease(Elastic.OUT);
   }
}

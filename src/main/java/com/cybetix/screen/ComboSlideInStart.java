/*
 * Second step of the combo label animation: after the elastic slide-in, it moves the label 100
 * pixels up over half a second, then hands off to ComboFadeOutEnd.
 */
package com.cybetix.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.HlgeGlobals;

final class ComboSlideInStart implements TweenCallback {
   final ComboLabel owner;
   final ComboLabel label;

   ComboSlideInStart(ComboLabel owner, ComboLabel label) {
      this.owner = owner;
      this.label = label;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      Tween.to(this.label, 0, 0.5F).target(this.label.posX, this.label.posY - 100.0F)
            .start(HlgeGlobals.tweenManager).setCallback(new ComboFadeOutEnd(this));
   }
}

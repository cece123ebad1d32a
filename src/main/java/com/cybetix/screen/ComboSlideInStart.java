package com.cybetix.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.HlgeGlobals;

/**
 * Second stage of the combo animation: the label rises 100 pixels over half a second.
 */
final class ComboSlideInStart implements TweenCallback {
   final ComboLabel owner;
   final ComboLabel label;

   ComboSlideInStart(ComboLabel var1, ComboLabel var2) {
      this.owner = var1;
      this.label = var2;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      ((aurelienribon.tweenengine.g)aurelienribon.tweenengine.g.a(this.label, 0, 0.5F).a(this.label.posX, this.label.posY - 100.0F)
            .a(HlgeGlobals.tweenManager)).a(new ComboFadeOutEnd(this));
   }
}

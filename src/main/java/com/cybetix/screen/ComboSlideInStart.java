package com.cybetix.screen;

import com.garrilio.lib.HlgeGlobals;

/**
 * Second stage of the combo animation: the label rises 100 pixels over half a second.
 */
final class ComboSlideInStart implements aurelienribon.tweenengine.k {
   final ComboLabel owner;
   final ComboLabel label;

   ComboSlideInStart(ComboLabel owner, ComboLabel label) {
      this.owner = owner;
      this.label = label;
   }

   @Override
   public final void a() {
      ((aurelienribon.tweenengine.g)aurelienribon.tweenengine.g.a(this.label, 0, 0.5F).a(this.label.posX, this.label.posY - 100.0F)
            .a(HlgeGlobals.tweenManager)).a(new ComboFadeOutEnd(this));
   }
}

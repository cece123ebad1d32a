package com.cybetix.screen;

import com.garrilio.lib.HlgeGlobals;

/**
 * Final stage of the combo animation.
 */
final class ComboFadeOutEnd implements aurelienribon.tweenengine.k {
   final ComboSlideInStart parent;

   ComboFadeOutEnd(ComboSlideInStart slideIn) {
      this.parent = slideIn;
   }

   @Override
   public final void a() {
      // Tween type 3 runs to 0 over one second, fading the label out.
      aurelienribon.tweenengine.g.a(this.parent.label, 3, 1.0F).c(0.0F).a(HlgeGlobals.tweenManager);
   }
}

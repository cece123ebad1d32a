/*
 * Last step of the combo label animation: once the upward slide ends, it tweens the label's value
 * for tween type 3 to 0 over one second on the shared tween manager.
 */
package com.cybetix.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.HlgeGlobals;

final class ComboFadeOutEnd implements TweenCallback {
   final ComboSlideInStart parent;

   ComboFadeOutEnd(ComboSlideInStart slideIn) {
      this.parent = slideIn;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      Tween.to(this.parent.label, 3, 1.0F).target(0.0F).start(HlgeGlobals.tweenManager);
   }
}

package com.garrilio.lib.tween;

import aurelienribon.tweenengine.g;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Component;

public final class AlphaTween {
   /**
    * Builds a type 3 tween toward value and hands it to HlgeGlobals.tweenManager.
    */
   public static g create(Component target, float value, float duration) {
      return (g)g.a(target, 3, duration).c(value).a(HlgeGlobals.tweenManager);
   }
}

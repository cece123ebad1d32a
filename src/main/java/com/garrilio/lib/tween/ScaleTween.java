package com.garrilio.lib.tween;

import aurelienribon.tweenengine.g;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Component;

public final class ScaleTween {
   /**
    * Like SlideTween but with tween type 1.
    */
   public static g create(Component move, float targetX, float targetY, float duration) {
      return (g)g.a(move, 1, duration).a(targetX, targetY).a(HlgeGlobals.tweenManager);
   }
}

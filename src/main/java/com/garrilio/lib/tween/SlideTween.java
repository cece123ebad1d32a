package com.garrilio.lib.tween;

import aurelienribon.tweenengine.g;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Component;

public final class SlideTween {
   public static g create(Component slide, float targetX, float targetY, float duration) {
      // Builds a type 0 tween to (targetX, targetY) and hands it to HlgeGlobals.tweenManager.
      return (g)g.a(slide, 0, duration).a(targetX, targetY).a(HlgeGlobals.tweenManager);
   }
}

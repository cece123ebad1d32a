/*
 * Starts a two-value tween of type 0 on the component toward (targetX, targetY) over the duration,
 * driven by the shared tween manager; the started tween is returned.
 */
package com.garrilio.lib.tween;

import aurelienribon.tweenengine.Tween;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Component;

public final class SlideTween {
   public static Tween create(Component slide, float targetX, float targetY, float duration) {
      return Tween.to(slide, 0, duration).target(targetX, targetY).start(HlgeGlobals.tweenManager);
   }
}

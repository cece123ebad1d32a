/*
 * Starts a two-value tween of type 1 on the component toward (targetX, targetY) over the duration,
 * driven by the shared tween manager; the started tween is returned.
 */
package com.garrilio.lib.tween;

import aurelienribon.tweenengine.Tween;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Component;

public final class ScaleTween {
   public static Tween create(Component move, float targetX, float targetY, float duration) {
      return Tween.to(move, 1, duration).target(targetX, targetY).start(HlgeGlobals.tweenManager);
   }
}

/*
 * Starts a one-value tween of type 3 on the component toward value over the duration, driven by
 * the shared tween manager; the started tween is returned.
 */
package com.garrilio.lib.tween;

import aurelienribon.tweenengine.Tween;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Component;

public final class AlphaTween {
   public static Tween create(Component target, float value, float duration) {
      return Tween.to(target, 3, duration).target(value).start(HlgeGlobals.tweenManager);
   }
}

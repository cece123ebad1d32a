/*
 * Tween callback run when the shot sprite's slide finishes: it clears the arcade shot sprite, then
 * lets the player shoot again.
 */
package com.cybetix.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class AnimateEnd implements TweenCallback {
   final AnimateStart outer;

   AnimateEnd(AnimateStart start) {
      this.outer = start;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      ArcadeScreen.clearShotSprite();
      GameState.canShoot = true;
   }
}

/*
 * Opens the screen named "world" when the tween it is attached to fires. It reads no state from
 * the form it holds.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.ui.ScreenManager;

final class WorldNavigateCallback implements TweenCallback {
   final ScreenScript form;

   WorldNavigateCallback(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      ScreenManager.openScreen(null, "world", false);
   }
}

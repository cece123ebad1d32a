package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.ui.ScreenManager;

/**
 * Tween completion handler that closes screen 9.
 */
final class NavigateCallback implements TweenCallback {
   final ScreenScript form;

   NavigateCallback(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      ScreenManager.closeById(9);
   }
}

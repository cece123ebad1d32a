package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.ui.ScreenManager;

/**
 * Tween completion handler that closes screen 5.
 */
final class MenuOpenCallback implements TweenCallback {
   final ScreenScript form;

   MenuOpenCallback(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      ScreenManager.closeById(5);
   }
}

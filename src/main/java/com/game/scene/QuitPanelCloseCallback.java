/*
 * Closes the quit panel by its ScreenScript control id, so the closing waits for the event of the
 * tween this handler is attached to.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.ui.ScreenManager;

/**
 * Tween completion handler that closes the quit panel.
 */
final class QuitPanelCloseCallback implements TweenCallback {
   final ScreenScript form;

   QuitPanelCloseCallback(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      ScreenManager.closeById(ScreenScript.CONTROL_ID_QUIT_PANEL);
   }
}

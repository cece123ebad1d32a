package com.game.scene;

import aurelienribon.tweenengine.k;

import com.garrilio.lib.ui.ScreenManager;

/**
 * Tween completion handler that closes the quit panel.
 */
final class QuitPanelCloseCallback implements k {
   final ScreenScript form;

   QuitPanelCloseCallback(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final void a() {
      ScreenManager.closeById(ScreenScript.CONTROL_ID_QUIT_PANEL);
   }
}

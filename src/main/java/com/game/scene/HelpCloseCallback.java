package com.game.scene;

import aurelienribon.tweenengine.k;

import com.garrilio.lib.ui.ScreenManager;

/**
 * Tween completion handler that closes screen 9.
 */
final class HelpCloseCallback implements k {
   final ScreenScript form;

   HelpCloseCallback(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final void a() {
      ScreenManager.closeById(9);
   }
}

package com.game.scene;

import aurelienribon.tweenengine.k;

import com.garrilio.lib.ui.ScreenManager;

/**
 * Tween completion handler that closes screen 5.
 */
final class MenuOpenCallback implements k {
   final ScreenScript form;

   MenuOpenCallback(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final void a() {
      ScreenManager.closeById(5);
   }
}

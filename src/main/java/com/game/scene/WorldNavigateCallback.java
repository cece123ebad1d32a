package com.game.scene;

import aurelienribon.tweenengine.k;

import com.garrilio.lib.ui.ScreenManager;

/**
 * Tween completion handler that opens the "world" screen.
 */
final class WorldNavigateCallback implements k {
   final ScreenScript form;

   WorldNavigateCallback(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final void a() {
      ScreenManager.openScreen(null, "world", false);
   }
}

package com.game.scene;

import aurelienribon.tweenengine.k;

import com.garrilio.lib.ui.ScreenManager;

/**
 * Tween completion handler that opens the named screen, then notifies ScreenScript.
 */
final class ScreenTransitionCallback implements k {
   final ScreenScript form;
   final String screenName;

   ScreenTransitionCallback(ScreenScript script, String screenName) {
      this.form = script;
      this.screenName = screenName;
   }

   @Override
   public final void a() {
      ScreenManager.openScreen(null, this.screenName, false);
      // Runs after openScreen, so it sees the new screen as already open.
      ScreenScript.onScreenOpened();
   }
}

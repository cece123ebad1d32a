package com.game.scene;

import aurelienribon.tweenengine.k;

import com.garrilio.lib.ui.ScreenManager;

/**
 * Tween completion handler that closes the help page.
 */
final class HelpCloseCallback implements k {
   final ScreenScript form;

   HelpCloseCallback(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final void a() {
      ScreenManager.closeById(ScreenScript.CONTROL_ID_HELP_PAGE);
   }
}

/*
 * Opens a screen by name, with false as the last argument, once the tween it is attached to fires.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.ui.ScreenManager;

final class MainMenuCallback implements TweenCallback {
   final ScreenScript form;
   final String menuName;

   MainMenuCallback(ScreenScript script, String menuName) {
      this.form = script;
      this.menuName = menuName;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      // Both branches open the screen named by menuName, since the "main" branch passes the same
      // string. Any name is therefore opened exactly as given.
      if (this.menuName.equals("main")) {
         ScreenManager.openScreen(null, "main", false);
      } else {
         ScreenManager.openScreen(null, this.menuName, false);
      }

   }
}

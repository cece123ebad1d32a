/*
 * When its tween fires, it opens the named screen and then calls ScreenScript.onScreenOpened. This
 * order means the hook runs after the new screen has been opened.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.ui.ScreenManager;

final class ScreenTransitionCallback implements TweenCallback {
   final ScreenScript form;
   final String screenName;

   ScreenTransitionCallback(ScreenScript script, String screenName) {
      this.form = script;
      this.screenName = screenName;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      ScreenManager.openScreen(null, this.screenName, false);
      ScreenScript.onScreenOpened();
   }
}

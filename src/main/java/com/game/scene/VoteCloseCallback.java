/*
 * Closes the vote panel by its control id when its tween fires, but only for the action
 * "voteclose". Any other action string is ignored and the panel stays open.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.ui.ScreenManager;

final class VoteCloseCallback implements TweenCallback {
   final ScreenScript form;
   final String action;

   VoteCloseCallback(ScreenScript script, String action) {
      this.form = script;
      this.action = action;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      if (this.action.equals("voteclose")) {
         ScreenManager.closeById(ScreenScript.CONTROL_ID_VOTE_PANEL);
      }

   }
}

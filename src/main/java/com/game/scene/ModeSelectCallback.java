/*
 * After a tween, it reloads the stored game mode if one is saved, then enables the star icon for
 * that mode: the puzzle icon for mode 0 and afStarIcon for any other value.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.util.Prefs;

final class ModeSelectCallback implements TweenCallback {
   final ScreenScript form;

   ModeSelectCallback(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      if (Prefs.hasInt("gameMode")) {
         ScreenScript.gameMode = Prefs.getInt("gameMode");
      }

      if (ScreenScript.gameMode == 0) {
         ScreenScript.puzzleStarIcon.setEnabled(true);
      } else {
         ScreenScript.afStarIcon.setEnabled(true);
      }

   }
}

/*
 * Runs a level-end or menu choice once the button tween fires. It either opens a menu screen, or
 * closes the completion panel and replays or advances a puzzle or arcade level, saving progress on
 * advance.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.game.hooks.LevelHooks;
import com.cybetix.screen.ArcadeScreen;
import com.cybetix.screen.PuzzleScreen;
import com.garrilio.lib.ui.ScreenManager;
import com.garrilio.lib.util.Prefs;

final class LevelNavigationCallback implements TweenCallback {
   final ScreenScript form;
   final String action;

   LevelNavigationCallback(ScreenScript script, String action) {
      this.form = script;
      this.action = action;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      // Action strings are matched exactly, and an unknown action does nothing.
      if (this.action.equals("puzzlemenu")) {
         ScreenManager.openScreen(null, "select", false);
      } else if (this.action.equals("puzzlereplay")) {
         ScreenManager.closeById(ScreenScript.CONTROL_ID_PUZZLE_COMPLETE);
         PuzzleScreen.startLevel(ScreenScript.puzzleLevel);
      } else if (this.action.equals("puzzlenext")) {
         ScreenManager.closeById(ScreenScript.CONTROL_ID_PUZZLE_COMPLETE);
         PuzzleScreen.startLevel(ScreenScript.puzzleLevel + 1);
         // The saved value is the level just started, so puzzleLevel 5 starts level 6 and stores
         // 6. ScreenScript.puzzleLevel itself is not changed here.
         Prefs.putInt("PuzzleLevel", ScreenScript.puzzleLevel + 1);
         Prefs.save();
         LevelHooks.onPuzzleAdvanced();
      } else if (this.action.equals("arcadereplay")) {
         ScreenManager.closeById(ScreenScript.CONTROL_ID_LEVEL_COMPLETE);
         ArcadeScreen.startLevel(ScreenScript.arcadeLevel);
      } else if (this.action.equals("arcadenext")) {
         ScreenManager.closeById(ScreenScript.CONTROL_ID_LEVEL_COMPLETE);
         ArcadeScreen.startLevel(ScreenScript.arcadeLevel + 1);
         // The arcade advance stores arcadeLevel + 1 the same way, but unlike the puzzle branch it
         // calls no hook afterwards.
         Prefs.putInt("arcadeLevel", ScreenScript.arcadeLevel + 1);
         Prefs.save();
      } else if (this.action.equals("arcademenu")) {
         ScreenManager.openScreen(null, "arcadeselect", false);
      }

   }
}

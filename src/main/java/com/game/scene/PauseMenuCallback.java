/*
 * Carries out a pause menu choice once its tween fires: close the menu, restart the current level
 * in the active mode, resume play, or open a named screen.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.cybetix.screen.ArcadeScreen;
import com.cybetix.screen.PuzzleScreen;
import com.garrilio.lib.ui.ScreenManager;

final class PauseMenuCallback implements TweenCallback {
   final ScreenScript form;
   final String action;

   PauseMenuCallback(ScreenScript script, String action) {
      this.form = script;
      this.action = action;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      if (this.action.equals("close")) {
         ScreenManager.closeById(ScreenScript.CONTROL_ID_PAUSE_MENU);
      } else if (this.action.equals("replay")) {
         ScreenManager.closeById(ScreenScript.CONTROL_ID_PAUSE_MENU);
         // Mode 0 restarts the puzzle level and sets it running, and any other mode restarts the
         // arcade level.
         if (ScreenScript.gameMode == 0) {
            PuzzleScreen.startLevel(ScreenScript.puzzleLevel);
            PuzzleScreen.gameRunning = true;
         } else {
            ArcadeScreen.startLevel(ScreenScript.arcadeLevel);
         }
      } else if (this.action.equals("continue")) {
         ScreenManager.closeById(ScreenScript.CONTROL_ID_PAUSE_MENU);
         // If any win, failure or vote latch is set, continuing only closes the menu and keeps
         // play stopped.
         if (ScreenScript.puzzleWon || ScreenScript.arcadeWon || ScreenScript.gameFailed || ScreenScript.voteShown) {
            if (ScreenScript.gameMode == 0) {
               PuzzleScreen.gameRunning = false;
            } else if (ScreenScript.gameMode == 1) {
               ArcadeScreen.canShoot = false;
            }
         } else if (ScreenScript.gameMode == 0) {
            PuzzleScreen.gameRunning = true;
         } else if (ScreenScript.gameMode == 1) {
            ArcadeScreen.canShoot = true;
            // With dropCounter at 0 the arcade resumes descending, and any other count resumes
            // pushing.
            if (ArcadeScreen.dropCounter == 0) {
               ArcadeScreen.descending = true;
            } else {
               ArcadeScreen.pushing = true;
            }
         }
      } else {
         // Any action not matched above is treated as a screen name.
         ScreenManager.openScreen(null, this.action, false);
      }

   }
}

/*
 * Handles the answer to an unlock prompt once its tween fires. On "yes" it reloads mode, gold and
 * the current level from Prefs, and spends GameConfig.unlockCost gold if there is enough. It then
 * marks the level unlocked, saves, and refreshes the view. Finally it closes panel 4.
 */
package com.game.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.evnenex.PopBubble.GameConfig;
import com.garrilio.lib.font.TextTexture;
import com.garrilio.lib.ui.ScreenManager;
import com.garrilio.lib.util.Prefs;

final class PurchaseLevelCallback implements TweenCallback {
   final ScreenScript form;
   final String action;

   PurchaseLevelCallback(ScreenScript script, String action) {
      this.form = script;
      this.action = action;
   }

   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      // "no" skips straight to closing panel 4. Any action other than "yes" or "no" returns and
      // leaves the panel open.
      if (!this.action.equals("no")) {
         if (this.action.equals("yes")) {
            if (Prefs.hasInt("gameMode")) {
               ScreenScript.gameMode = Prefs.getInt("gameMode");
            }

            if (Prefs.hasInt("gameGold")) {
               ScreenScript.gold = Prefs.getInt("gameGold");
            }

            if (ScreenScript.gameMode == 0) {
               if (Prefs.hasInt("PuzzleLevel")) {
                  ScreenScript.puzzleLevel = Prefs.getInt("PuzzleLevel");
               }

               // Without enough gold nothing is changed or saved, and the panel is still closed
               // below.
               if (ScreenScript.gold >= GameConfig.unlockCost) {
                  ScreenScript.gold -= GameConfig.unlockCost;
                  Prefs.putInt("gameGold", ScreenScript.gold);
                  Prefs.save();
                  // Gold is saved before this check, so a missing label only skips the on-screen
                  // update.
                  if (ScreenScript.selectCoinLabel != null) {
                     ((TextTexture)ScreenScript.selectCoinLabel.renderer).setText(String.valueOf(ScreenScript.gold));
                  }

                  // The worlds share one unlock array. w2 starts at index 90, w3 at 180, and
                  // anything else at 0, so level 5 of w2 uses index 94.
                  int offset;
                  if (Prefs.hasString("worldString")) {
                     ScreenScript.currentWorld = Prefs.getString("worldString");
                  } else {
                     ScreenScript.currentWorld = "w1";
                  }

                  if (ScreenScript.currentWorld.equals("w2")) {
                     offset = 90;
                  } else if (ScreenScript.currentWorld.equals("w3")) {
                     offset = 180;
                  } else {
                     offset = 0;
                  }

                  // the last level of a world opens no following level
                  if (ScreenScript.puzzleLevel + offset != 90 && ScreenScript.puzzleLevel + offset != 180 && ScreenScript.puzzleLevel + offset != 270) {
                     // The current level becomes 1 and the next becomes 2, but a next entry
                     // already at 1 is not lowered.
                     ScreenScript.puzzleUnlocks[ScreenScript.puzzleLevel - 1 + offset] = 1;
                     if (ScreenScript.puzzleUnlocks[ScreenScript.puzzleLevel + offset] != 1) {
                        ScreenScript.puzzleUnlocks[offset + ScreenScript.puzzleLevel] = 2;
                     }
                  } else {
                     // At indexes 89, 179 and 269 only the level itself is marked, so the first
                     // slot of the following range is left untouched.
                     ScreenScript.puzzleUnlocks[offset + (ScreenScript.puzzleLevel - 1)] = 1;
                  }

                  // The whole array is stored under one key and then saved.
                  Prefs.putObject("puzzleUnlockLevelArr", ScreenScript.puzzleUnlocks);
                  Prefs.save();
                  ScreenManager.openScreen(null, "select", true);
               }
            } else {
               if (Prefs.hasInt("arcadeLevel")) {
                  ScreenScript.arcadeLevel = Prefs.getInt("arcadeLevel");
               }

               if (ScreenScript.gold >= GameConfig.unlockCost) {
                  ScreenScript.gold -= GameConfig.unlockCost;
                  Prefs.putInt("gameGold", ScreenScript.gold);
                  Prefs.save();
                  if (ScreenScript.arcadeCoinLabel != null) {
                     ((TextTexture)ScreenScript.arcadeCoinLabel.renderer).setText(String.valueOf(ScreenScript.gold));
                  }

                  // Arcade uses a single range. Level 90 sets only its own entry, and other levels
                  // also promote the next entry to 2 unless it is already 1.
                  if (ScreenScript.arcadeLevel == 90) {
                     ScreenScript.arcadeUnlocks[ScreenScript.arcadeLevel - 1] = 1;
                  } else {
                     ScreenScript.arcadeUnlocks[ScreenScript.arcadeLevel - 1] = 1;
                     if (ScreenScript.arcadeUnlocks[ScreenScript.arcadeLevel] != 1) {
                        ScreenScript.arcadeUnlocks[ScreenScript.arcadeLevel] = 2;
                     }
                  }

                  Prefs.putObject("arcadeUnlockLevelArr", ScreenScript.arcadeUnlocks);
                  Prefs.save();
                  // Here the puzzle branch reopens the select screen, while the arcade branch
                  // calls refreshArcadeBars instead.
                  ScreenScript.refreshArcadeBars();
               }
            }
         } else {
            return;
         }
      }

      // Panel 4 closes after "no", after a purchase, and after a purchase refused for lack of
      // gold.
      ScreenManager.closeById(4);
   }
}

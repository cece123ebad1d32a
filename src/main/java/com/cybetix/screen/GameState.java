/*
 * Shared game state: static fields hold the screen centre, the pool of ball sprites, and the flags
 * and counters used across screens, while each instance counts ball types and filled cells for a
 * level. setLevel must run before addBall, removeBall, hasBallOfType or pickBallType, since they
 * index typeCounts. reset zeroes the counts and reloads the game mode, which decides whether
 * special types 7 to 9 can be picked.
 */
package com.cybetix.screen;

import com.evnenex.PopBubble.TouchState;
import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.util.Prefs;

import java.util.Random;
import java.util.Vector;

public final class GameState {
   public static final int centerX = (int)(HlgeConfig.CONF_SCREEN_WIDTH * 0.5D);
   public static final int centerY = (int)(HlgeConfig.CONF_SCREEN_HEIGHT * 0.5D);
   public static Vector balls = new Vector();
   public static int comboCount = 0;
   public static int bestCombo = 0;
   public static boolean canShoot = true;
   public static int shotCount = 0;
   public static int hitCount = 0;
   public static int missCount = 0;
   public static int chainCount = 0;
   public static int rowsCleared = 0;
   public static int ballsLeft = 0;
   public static int turnCount = 0;
   public static int maxTurns = 0;
   public static int lastScore = 0;
   public static int bonusScore = 0;
   public static int comboBonus = 0;
   public static int levelIndex = 0;
   public static int comboMultiplier = 0;
   public static int lastCombo = 0;
   public static boolean canSwap = true;
   public static boolean canDraw = true;
   public static int stageNumber = 0;
   private static int pendingRows = 0;
   /**
    * Static, so once a constructor raises it to 0.22 for the bonus boost, the raise holds for
    * later instances too.
    */
   private static double bonusChance = 0.02D;
   private Vector levelBalls = null;
   private int filledCount = 0;
   private int[] typeCounts = null;
   private int gameMode = 0;

   public GameState() {
      if(TouchState.bonusBoost) {
         bonusChance = 0.22D;
      }

   }

   public static void initBalls() {
      if(balls == null) {
         balls = new Vector();
      }

      // Adds 30 balls, indexed 0 to 29, on every call, so a second call appends a duplicate set.
      for(int i = 0; i < 30; ++i) {
         Ball ball = new Ball(i % 30);
         balls.addElement(ball);
      }

   }

   public final int getFilledCount() {
      return this.filledCount;
   }

   public final int pickBallType(Random random) {
      if(this.gameMode == 1) {
         int special = -1;
         if(Math.random() <= bonusChance) {
            double roll = Math.random();
            if(roll > 0.66D) {
               special = 8;
            } else if(roll > 0.33D) {
               special = 9;
            } else {
               special = 7;
            }
         }

         if(special >= 0) {
            return special;
         }
      }

      // nextInt can be negative, so % 7 gives -6 to 6 and the sign is dropped; -13 % 7 is -6,
      // giving 6.
      int target = random.nextInt() % 7;
      if(target < 0) {
         target = -target;
      }

      int budget = target * 50;
      if(budget <= 0) {
         budget = 50;
      }

      int found = -1;
      int slot = -1;

      // cycle through the seven colours, counting only those present, until the drawn one is reached or the budget runs out
      while(found != target) {
         ++slot;
         if(slot == 7) {
            slot = 0;
         }

         // typeCounts must have at least seven entries or this indexing throws.
         if(this.typeCounts[slot] != 0) {
            ++found;
         }

         // With no colour present the budget runs out and 0 is returned. Example: counts non-zero
         // only at 2 and 5, target 3: found hits 0 at slot 2, 1 at 5, 2 at 2, 3 at 5, so 5 is
         // returned.
         if(budget < 0) {
            return 0;
         }

         --budget;
      }

      return slot;
   }

   /**
    * Indices outside typeCounts are ignored; the flag also increments the filled count.
    */
   public final void addBall(int type, boolean filled) {
      if(type >= 0 && type < this.typeCounts.length) {
         ++this.typeCounts[type];
      }

      if(filled) {
         ++this.filledCount;
      }

   }

   /**
    * One counter per element of the level's ball vector; any earlier counts are discarded.
    */
   public final void setLevel(Vector balls) {
      this.levelBalls = balls;
      this.typeCounts = new int[balls.size()];
   }

   public final boolean hasBallOfType(int type) {
      return type >= 0 && type < this.typeCounts.length && this.typeCounts[type] > 0;
   }

   public final void reset() {
      this.filledCount = 0;
      if(this.typeCounts != null) {
         for(int i = this.typeCounts.length - 1; i >= 0; --i) {
            this.typeCounts[i] = 0;
         }
      }

      // Read on every reset, so special types follow the stored preference.
      this.gameMode = Prefs.getInt("gameMode");
   }

   /**
    * Counts are not clamped, so removing more than were added leaves a negative count.
    */
   public final void removeBall(int type, boolean filled) {
      if(type >= 0 && type < this.typeCounts.length) {
         --this.typeCounts[type];
      }

      if(filled) {
         --this.filledCount;
      }

   }

   /**
    * Only drops the level reference; typeCounts keep their values until reset.
    */
   public final void clearLevel() {
      this.levelBalls = null;
   }
}

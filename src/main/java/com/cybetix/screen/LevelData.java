package com.cybetix.screen;

import com.garrilio.lib.util.Prefs;
import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Parses level layouts from text: levels are separated by blank lines, and each level is a grid 10
 * columns wide.
 */
public final class LevelData {
   private Vector levels;
   private int currentLevel;
   private boolean hasData = false;
   private boolean persist = false;
   public int rowCount = 0;
   private int[] rowArray;
   private int savedCount;

   public LevelData(String var1, boolean var2) {
      this.persist = var2;
      if(this.persist) {
         // When persisting, per-level row counts are loaded from prefs, or a fresh 90-entry array
         // is created and saved once after parsing.
         if(Prefs.hasObject("levelRowArray")) {
            this.rowArray = (int[])Prefs.getObject("levelRowArray");
         } else {
            this.rowArray = new int[90];

            for(int var4 = 0; var4 < 90; ++var4) {
               this.rowArray[var4] = 0;
            }
         }
      }

      String var3 = new String(var1);
      this.levels = new Vector();
      String[] var5 = var3.split("\n\n");

      for(int var6 = 0; var6 < var5.length; ++var6) {
         this.levels.add(this.parseLevel(var5[var6]));
      }

      if(this.persist && !Prefs.hasObject("levelRowArray")) {
         Prefs.putObject("levelRowArray", this.rowArray);
         Prefs.save();
      }

   }

   /**
    * Returns a grid indexed [column][row]; -1 marks an empty cell.
    */
   private int[][] parseLevel(String var1) {
      var1 = var1.replaceAll("\n", "");
      String[] var2 = var1.split(" ");
      // The row count is the token count divided by 10, rounded down, so 205 tokens give 20 rows.
      this.rowCount = var2.length / 10;
      if(this.persist && this.rowCount >= 20 && !Prefs.hasObject("levelRowArray")) {
         // Only levels with at least 20 rows are recorded, and only while no saved array exists
         // yet; more than 90 such levels would overflow the array.
         this.rowArray[this.savedCount] = this.rowCount;
         ++this.savedCount;
      }

      int var3 = 0;
      int var4 = 0;
      int[] var5 = new int[]{10, this.rowCount};
      int[][] var6 = (int[][])Array.newInstance(Integer.TYPE, var5);

      int var8;
      for(int var7 = 0; var7 < this.rowCount; ++var7) {
         for(var8 = 0; var8 < 10; ++var8) {
            var6[var8][var7] = -1;
         }
      }

      for(var8 = 0; var8 < var2.length; ++var8) {
         if(var2[var8].equals("-")) {
            var6[var3][var4] = -1;
            ++var3;
         } else if(!var2[var8].equals("")) {
            // Numbers outside 0 to 30 are skipped without advancing the column; a token that is
            // not a number throws NumberFormatException.
            if(Integer.parseInt(var2[var8]) >= 0 && Integer.parseInt(var2[var8]) <= 30) {
               var6[var3][var4] = Integer.parseInt(var2[var8]);
               ++var3;
            }
         }

         if(var3 == 10) {
            ++var4;
            if(var4 == this.rowCount) {
               break;
            }

            // odd rows start one column in
            var3 = var4 % 2;
         }
      }

      return var6;
   }

   public final int[][] getLevel(int var1) {
      this.currentLevel = var1;
      return this.currentLevel < this.levels.size()?(int[][])((int[][])this.levels.get(this.currentLevel)):null;
   }
}

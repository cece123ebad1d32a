/*
 * Parses level text into grids of ball types: blocks are split on blank lines and tokens on
 * spaces, with 10 columns per row, "-" for an empty cell and numbers 0 to 30 for types. With
 * persistence on, the row counts of levels with 20 or more rows go into a 90-entry array that is
 * saved only when none is stored yet, and is loaded back on later runs.
 */
package com.cybetix.screen;

import com.garrilio.lib.util.Prefs;
import java.util.Vector;

public final class LevelData {
   private Vector levels;
   private int currentLevel;
   private boolean hasData = false;
   private boolean persist = false;
   public int rowCount = 0;
   private int[] rowArray;
   private int savedCount;

   public LevelData(String text, boolean persist) {
      this.persist = persist;
      if(this.persist) {
         if(Prefs.hasObject("levelRowArray")) {
            this.rowArray = (int[])Prefs.getObject("levelRowArray");
         } else {
            this.rowArray = new int[90];

            for(int i = 0; i < 90; ++i) {
               this.rowArray[i] = 0;
            }
         }
      }

      this.levels = new Vector();
      String[] blocks = text.split("\n\n");

      for(int i = 0; i < blocks.length; ++i) {
         this.levels.add(this.parseLevel(blocks[i]));
      }

      if(this.persist && !Prefs.hasObject("levelRowArray")) {
         Prefs.putObject("levelRowArray", this.rowArray);
         Prefs.save();
      }

   }

   private int[][] parseLevel(String block) {
      block = block.replaceAll("\n", "");
      String[] tokens = block.split(" ");
      // Rounded down: 25 tokens give 2 rows.
      this.rowCount = tokens.length / 10;
      if(this.persist && this.rowCount >= 20 && !Prefs.hasObject("levelRowArray")) {
         this.rowArray[this.savedCount] = this.rowCount;
         ++this.savedCount;
      }

      int column = 0;
      int row = 0;
      // Indexed by column, then row; every cell starts at -1, so unfilled cells stay empty.
      int[][] grid = new int[10][this.rowCount];

      int i;
      for(int y = 0; y < this.rowCount; ++y) {
         for(i = 0; i < 10; ++i) {
            grid[i][y] = -1;
         }
      }

      for(i = 0; i < tokens.length; ++i) {
         if(tokens[i].equals("-")) {
            grid[column][row] = -1;
            ++column;
         } else if(!tokens[i].equals("")) {
            // Out-of-range numbers are dropped without advancing the column; a non-numeric token
            // throws NumberFormatException.
            if(Integer.parseInt(tokens[i]) >= 0 && Integer.parseInt(tokens[i]) <= 30) {
               grid[column][row] = Integer.parseInt(tokens[i]);
               ++column;
            }
         }

         if(column == 10) {
            ++row;
            // Stops once the last row fills, ignoring extra tokens.
            if(row == this.rowCount) {
               break;
            }

            // odd rows start one column in
            column = row % 2;
         }
      }

      return grid;
   }

   public final int[][] getLevel(int index) {
      this.currentLevel = index;
      // Returns null past the end; a negative index throws, and currentLevel is updated either
      // way.
      return this.currentLevel < this.levels.size()?(int[][])this.levels.get(this.currentLevel):null;
   }
}

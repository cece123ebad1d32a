/*
 * Packs glyph bitmaps into one power-of-two atlas bitmap and draws text from it. Bitmaps are added
 * in order with addBitmap, and the returned index is later matched against a character's position
 * in the character set passed to the draw methods. pack lays every entry out with a PackNode tree
 * and grows the size until all fit. It then draws the bitmaps into the atlas and recycles them,
 * after which the packer is locked until reset. Drawing needs texture to be set, which
 * BitmapUploadTask does, and reset queues disposal of that texture.
 */
package com.garrilio.lib.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.badlogic.gdx.graphics.Texture;
import com.garrilio.lib.HlgeActivity;

import java.util.ArrayList;
import java.util.List;

public final class AtlasPacker {
   /**
    * Set by pack; while it is true, addBitmap and pack throw until reset clears it.
    */
   private boolean packed = false;
   /**
    * PackEntry objects in insertion order; an entry's list index is the glyph index used when
    * drawing.
    */
   private final List entries = new ArrayList();
   /**
    * Stays null until assigned from outside; both draw methods do nothing while it is null.
    */
   public Texture texture = null;

   /**
    * Returns the new entry's index, e.g. 0 for the first bitmap added; a null or zero-sized bitmap
    * throws instead.
    */
   public final int addBitmap(Bitmap bitmap) {
      this.ensureNotPacked();
      if (bitmap == null) {
         throw new NullPointerException();
      } else if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
         entries.add(new PackEntry(bitmap, (byte)0));
         return this.entries.size() - 1;
      } else {
         throw new IllegalArgumentException("width and height must be positive");
      }
   }

   public final Bitmap pack(Paint paint) {
      this.ensureNotPacked();
      if (this.entries.isEmpty()) {
         throw new IllegalStateException("nothing to pack");
      } else {
         // The summed bitmap area is a lower bound on the atlas area; the largest width and
         // height, each rounded up to a power of two, give the starting size.
         int totalArea = 0;
         int maxHeight = 0;
         int maxWidth = 0;

         for (PackEntry e : (List<PackEntry>) this.entries) {
            int texWidth = e.bitmap.getWidth();
            int texHeight = e.bitmap.getHeight();
            if (texWidth > maxWidth) {
               maxWidth = texWidth;
            }

            if (texHeight > maxHeight) {
               maxHeight = texHeight;
            }

            totalArea = texHeight * texWidth + totalArea;
         }

         // Example: bitmaps 30x20 and 10x50 start at 32x64, area 2048, which is above the total of
         // 1100, so packing is tried at once.
         Point texSize = new Point(nextPowerOfTwo(maxWidth), nextPowerOfTwo(maxHeight));
         boolean fits = false;

         // grow the texture until every entry can be placed
         grow:
         while (!fits) {
            // Sizes below the total area cannot hold everything, so they are grown without
            // building a tree.
            if (texSize.x * texSize.y < totalArea) {
               growSmallerSide(texSize);
               continue;
            }

            // A fresh tree is built on each attempt, so placements written during a failed size
            // are overwritten by the next try.
            PackNode rootNode = new PackNode(texSize.x, texSize.y, (byte)0);
            for (PackEntry entry : (List<PackEntry>) this.entries) {
               if (rootNode.insert(entry) == null) {
                  growSmallerSide(texSize);
                  continue grow;
               }
            }

            fits = true;
         }

         // The atlas starts fully transparent, so unused space has alpha zero.
         Bitmap tex = Bitmap.createBitmap(texSize.x, texSize.y, Bitmap.Config.ARGB_8888);
         tex.eraseColor(Color.TRANSPARENT);
         Canvas canvas = new Canvas(tex);

         for (PackEntry e : (List<PackEntry>) this.entries) {
            canvas.drawBitmap(e.bitmap, (float)e.packedX, (float)e.packedY, paint);
            // Each source bitmap is recycled after being drawn, so bitmaps passed to addBitmap
            // must not be used afterwards.
            e.bitmap.recycle();
            e.bitmap = null;
         }

         this.packed = true;
         return tex;
      }
   }

   /**
    * Clears the entries and the lock so new bitmaps can be added; the old texture is handed to
    * HlgeActivity.glView.queueEvent for disposal instead of being disposed here.
    */
   public final void reset() {
      this.packed = false;
      this.entries.clear();
      if (this.texture != null) {
         Texture texture = this.texture;
         this.texture = null;
         HlgeActivity.glView.queueEvent(new TextureReleaseTask(this, texture));
      }

   }

   private void ensureNotPacked() {
      if (this.packed) {
         throw new IllegalStateException("already packed");
      }
   }

   /**
    * Smallest power of two not below x: 5 gives 8, 8 gives 8, and 0 or a negative value gives 1.
    */
   private static int nextPowerOfTwo(int x) {
      int ret;
      for(ret = 1; ret < x; ret <<= 1) {
         ;
      }

      return ret;
   }

   /**
    * Doubles the shorter side, or the width on a tie, so 32x64 becomes 64x64 and then 128x64.
    */
   private static void growSmallerSide(Point size) {
      if (size.x > size.y) {
         size.y <<= 1;
      } else {
         size.x <<= 1;
      }
   }

   /**
    * Draws pText on one line, advancing pX by each glyph's packed width; the other arguments go
    * unchanged to TextureSet.drawQuad.
    */
   public final void drawString(com.badlogic.gdx.graphics.g2d.SpriteBatch pSpriteBatch, String pText, String pCharSet, float pX, float pY, float pFontSize, float pStartX, float pStartY, float pEndX, float pEndY) {
      if (this.texture != null) {
         char[] characters = pText.toCharArray();
         char[] chars = characters;
         int length = characters.length;

         for(int index = 0; index < length; ++index) {
            char character = chars[index];
            // A character that is not in the set gives -1 and is skipped.
            int packIndex = pCharSet.indexOf(character);
            if (packIndex >= 0 && packIndex < this.entries.size()) {
               // A failing quad is logged and skipped without advancing pX.
               try {
                  PackEntry packEntry = (PackEntry)this.entries.get(packIndex);
                  com.garrilio.lib.animation.TextureSet.drawQuad(pSpriteBatch, this.texture, pX, pY, pFontSize, pStartX, packEntry.packedX, packEntry.packedY, packEntry.packedWidth, packEntry.packedHeight, (byte)0, pStartY, pEndX, pEndY);
                  pX += (float)packEntry.packedWidth;
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }
      }

   }

   /**
    * Like drawString, but wraps: '\n' moves down by pCellHeight, and a line breaks before the next
    * glyph once its accumulated glyph width reaches pCellWidth.
    */
   public final void drawWrappedString(com.badlogic.gdx.graphics.g2d.SpriteBatch pSpriteBatch, String pText, String pCharSet, float pX, float pY, float pFontSize, float pStartX, float pStartY, float pEndX, float pEndY, int pCellWidth, int pCellHeight, int pMaxCellWidth, float pRightX) {
      if (this.texture != null) {
         int currentLines = 1;
         int currentCells = 0;
         float currentX = pX;
         char[] characters = pText.toCharArray();
         char[] chars = characters;
         int length = characters.length;

         for(int index = 0; index < length; ++index) {
            char ch = chars[index];
            if (ch == '\n') {
               pY -= (float)pCellHeight;
               currentX = pX;
               currentCells = 0;
            } else {
               int packIndex = pCharSet.indexOf(ch);
               if (packIndex >= 0 && packIndex < this.entries.size()) {
                  try {
                     PackEntry packEntry = (PackEntry)this.entries.get(packIndex);
                     // The check runs before drawing, so a line can exceed pCellWidth by one
                     // glyph: with pCellWidth 100 and 30-pixel glyphs, four glyphs (120) fit and
                     // the fifth starts a new line.
                     if (currentCells >= pCellWidth) {
                        ++currentLines;
                        currentCells = 0;
                        pY -= (float)pCellHeight;
                        // Wrapped lines restart at pX until currentLines reaches pMaxCellWidth and
                        // then start at pRightX; newlines do not count toward currentLines.
                        if (currentLines < pMaxCellWidth) {
                           currentX = pX;
                        } else {
                           currentX = pRightX;
                        }
                     }

                     com.garrilio.lib.animation.TextureSet.drawQuad(pSpriteBatch, this.texture, currentX, pY, pFontSize, pStartX, packEntry.packedX, packEntry.packedY, packEntry.packedWidth, packEntry.packedHeight, (byte)0, pStartY, pEndX, pEndY);
                     currentX += (float)packEntry.packedWidth;
                     currentCells += packEntry.packedWidth;
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }
         }
      }

   }
}

/*
 * Holds one bitmap to pack and, after placement, its position and size in the atlas.
 */
package com.garrilio.lib.font;

import android.graphics.Bitmap;

final class PackEntry {
   int packedX;
   int packedY;
   int packedWidth;
   int packedHeight;
   Bitmap bitmap;

   private PackEntry(Bitmap bitmap) {
      this.bitmap = bitmap;
   }

   PackEntry(Bitmap bitmap, byte ignored) {
      this(bitmap);
   }
}

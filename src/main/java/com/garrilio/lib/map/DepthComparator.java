/*
 * Sprite comparator kept by Level as its static depth order; both arguments are cast to Sprite, so
 * any other type throws ClassCastException.
 */
package com.garrilio.lib.map;

import java.util.Comparator;

final class DepthComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      Sprite sprite1 = (Sprite)first;
      Sprite sprite2 = (Sprite)second;
      // Compares margin first, then posY.
      return sprite1.margin == sprite2.margin?Float.compare(sprite1.posY, sprite2.posY):sprite1.margin - sprite2.margin;
   }
}

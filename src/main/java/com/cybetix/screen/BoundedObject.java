/*
 * Abstract base that holds a rectangle of screen bounds for subclasses and starts its slot at -1.
 */
package com.cybetix.screen;

import android.graphics.Rect;

public abstract class BoundedObject {
   public static int typeOne = 1;
   public static int typeTwo = 2;
   public static int typeThree = 3;
   public static int typeFour = 4;
   protected Rect bounds;
   private int slot;

   public BoundedObject(Rect bounds) {
      this.bounds = bounds;
      this.slot = -1;
   }
}

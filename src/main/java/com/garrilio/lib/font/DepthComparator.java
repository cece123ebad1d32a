/*
 * Orders components by ascending zOrder, compared by subtracting one zOrder from the other.
 */
package com.garrilio.lib.font;

import java.util.Comparator;

final class DepthComparator implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      Component ca = (Component)a;
      Component cb = (Component)b;
      return ca.zOrder - cb.zOrder;
   }
}

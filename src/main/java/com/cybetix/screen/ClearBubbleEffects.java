/*
 * Task that empties the arcade screen's shared bubble effect list and returns true.
 */
package com.cybetix.screen;

import com.garrilio.lib.font.Task;

final class ClearBubbleEffects implements Task {
   final ArcadeScreen outer;

   ClearBubbleEffects(ArcadeScreen screen) {
      this.outer = screen;
   }

   @Override
   public final boolean execute() {
      ArcadeScreen.bubbleEffects.clear();
      return true;
   }
}

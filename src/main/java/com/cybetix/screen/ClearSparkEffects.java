/*
 * Task that empties the arcade spark effect list, returning true.
 */
package com.cybetix.screen;

import com.garrilio.lib.font.Task;

final class ClearSparkEffects implements Task {
   @Override
   public final boolean execute() {
      ArcadeScreen.sparkEffects.clear();
      return true;
   }
}

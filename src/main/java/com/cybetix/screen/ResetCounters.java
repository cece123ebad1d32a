package com.cybetix.screen;

import com.garrilio.lib.font.Task;

/**
 * Task that resets the arcade screen's counters.
 */
final class ResetCounters implements Task {
   @Override
   public final boolean execute() {
      ArcadeScreen.resetCounters();
      // Returning true marks the task as done.
      return true;
   }
}

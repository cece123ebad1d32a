package com.cybetix.screen;

import com.garrilio.lib.font.Task;

/**
 * Task that flags the arcade screen's result as pending.
 */
final class EnableResultPending implements Task {
   final Bubble outer;

   EnableResultPending(Bubble var1) {
      this.outer = var1;
   }

   @Override
   public final boolean execute() {
      ArcadeScreen.resultPending = true;
      return true;
   }
}

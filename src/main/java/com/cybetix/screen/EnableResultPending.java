package com.cybetix.screen;

import com.garrilio.lib.font.Task;

/**
 * Task that flags the arcade screen's result as pending.
 */
final class EnableResultPending implements Task {
   final Bubble outer;

   EnableResultPending(Bubble bubble) {
      this.outer = bubble;
   }

   @Override
   public final boolean execute() {
      ArcadeScreen.resultPending = true;
      return true;
   }
}

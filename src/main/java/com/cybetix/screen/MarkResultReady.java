package com.cybetix.screen;

import com.garrilio.lib.font.Task;

/**
 * Task that lets the arcade screen show its pending result.
 */
final class MarkResultReady implements Task {
   final Bubble outer;

   MarkResultReady(Bubble bubble) {
      this.outer = bubble;
   }

   @Override
   public final boolean execute() {
      // resultReady is a static flag shared by every ArcadeScreen instance.
      ArcadeScreen.resultReady = true;
      return true;
   }
}

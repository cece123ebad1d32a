package com.cybetix.screen;

import com.garrilio.lib.font.Task;

/**
 * Task that stops drawing the arcade bomb effect.
 */
final class HideBombEffect implements Task {
   @Override
   public final boolean execute() {
      // The call is static, so no screen reference is needed here.
      ArcadeScreen.hideBombEffect();
      // Returning true marks the task as done.
      return true;
   }
}

/*
 * Task that resets ScreenScript's static failure latch and reports completion by returning true.
 */
package com.game.scene;

import com.garrilio.lib.font.Task;

/**
 * Task that clears the failure latch.
 */
final class ClearGameFailed implements Task {
   final ScreenScript form;

   ClearGameFailed(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final boolean execute() {
      ScreenScript.clearGameFailed();
      return true;
   }
}

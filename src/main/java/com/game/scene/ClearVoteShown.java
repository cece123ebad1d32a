/*
 * Task that resets ScreenScript's static vote-shown latch and reports completion by returning
 * true.
 */
package com.game.scene;

import com.garrilio.lib.font.Task;

/**
 * Task that clears the vote-shown latch.
 */
final class ClearVoteShown implements Task {
   final ScreenScript form;

   ClearVoteShown(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final boolean execute() {
      ScreenScript.clearVoteShown();
      return true;
   }
}

package com.game.scene;

import com.garrilio.lib.font.Task;

/**
 * Task that calls the static game form unload.
 */
final class GameFormUnload implements Task {
   final ScreenScript form;

   GameFormUnload(ScreenScript script) {
      this.form = script;
   }

   @Override
   public final boolean execute() {
      ScreenScript.unloadGameForm();
      return true;
   }
}

package com.game.hooks;

import com.game.scene.ScreenScript;
import com.garrilio.lib.util.Prefs;

public final class LevelHooks {
	/**
	 * Keeps the level reached in the current world ("world1level" for w1, and so on), from which
	 * that world's level list starts.
	 */
	public static void onPuzzleAdvanced() {
		// substring(1) drops the first character, so world "w3" at puzzleLevel 4 stores
		// world3level = 5.
		Prefs.putInt("world" + ScreenScript.currentWorld.substring(1) + "level", ScreenScript.puzzleLevel + 1);
		Prefs.save();
	}
}

package com.garrilio.lib.font;

import com.garrilio.lib.map.GameMap;
import com.garrilio.lib.map.Sprite;
import com.garrilio.lib.ui.TextDialog;

/**
 * A loaded script unit (its condition and action blocks and its text table, filled by
 * ScriptReader.readScripts), and the script runtime state that screens and widgets share.
 */
public final class GameAssets {
	/** Set while a drag is in progress; findChildAt then accepts only the focused component. */
	public static boolean dragging;
	/**
	 * Set only by onDialogClosed, whichever dialog closes.
	 */
	public static boolean tutorialShown;
	public static boolean tutorialActive;
	/** While set, touches on the game screen go to its widgets, not to aiming. */
	public static boolean popupOpen;
	public static boolean menuOpen;
	/** Runs the scripts of the current and the preloading unit. */
	static ScriptThread scriptThread;

	public boolean needsRefresh;
	public byte[][][] conditions;
	public byte[][][] actions;
	public String[] texts;
	public short[][] textIndices;
	public short textCount;

	/**
	 * Starts a new script thread; pause, resume and dispose assume load ran first, or scriptThread
	 * is null.
	 */
	public static void load() {
		scriptThread = new ScriptThread();
		scriptThread.start();
	}

	public static void pause() {
		// Sets slow rather than stopping the thread; resume clears it.
		scriptThread.slow = true;
	}

	public static void resume() {
		scriptThread.slow = false;
	}

	public static void dispose() {
		// Only clears the flag; the thread is not joined here.
		scriptThread.running = false;
	}

	/**
	 * No world script ships with the game, so there is nothing to load for a level.
	 */
	public static void loadWorld(int fieldWidth, short level) {
	}

	public static void endDrag(Component target) {
	}

	public static void onDialogClosed(TextDialog dialog) {
		tutorialShown = true;
	}

	public static void onLevelLoaded(String name) {
	}

	public static void remove(GameMap map) {
	}

	/** Mode 1 runs the current unit, mode 0 the preloading one; no script blocks are defined. */
	void runScript(byte mode) {
	}

	public boolean handleCollision(Sprite sprite) {
		return false;
	}
}

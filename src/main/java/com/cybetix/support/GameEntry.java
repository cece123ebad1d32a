package com.cybetix.support;

/**
 * Hook that LevelButton runs before it enters a puzzle level.
 */
public final class GameEntry {

	/**
	 * Nothing is left to prepare here: the level list has already loaded the world's levels, and
	 * LevelEnterStep opens the game form and starts the level itself.
	 */
	public static void prepare() {
	}
}

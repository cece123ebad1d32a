package com.garrilio.lib;

/**
 * Calls the listener's pause hook off the GL thread.
 */
final class PauseThread extends Thread {
	public final void run() {
		HlgeLauncher.listener.onPauseGame();
	}
}

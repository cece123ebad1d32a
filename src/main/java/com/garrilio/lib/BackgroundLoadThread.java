package com.garrilio.lib;

/**
 * Calls the listener's background load hook off the GL thread.
 */
final class BackgroundLoadThread extends Thread {
	public final void run() {
		// Runs on this thread, not the GL thread, so the hook must not touch GL.
		HlgeLauncher.listener.onLoadInBackground();
	}
}

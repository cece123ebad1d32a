/*
 * Callbacks for background loading, game creation and exit, implemented by HlgeActivity.
 */
package com.garrilio.lib;

public interface LifecycleListener {
	void onLoadInBackground();

	void onCreateGame();

	void onExitGame();
}

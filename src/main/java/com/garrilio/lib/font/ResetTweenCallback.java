package com.garrilio.lib.font;

import aurelienribon.tweenengine.k;
import com.garrilio.lib.map.GameMap;

/**
 * Tween callback of a GameAssets instance.
 */
final class ResetTweenCallback implements k {
	/** The assets. */
	final GameAssets owner;
	/**
	 * Instantiates a new reset tween callback.
	 *
	 * @param assets the GameAssets instance
	 */
	ResetTweenCallback(GameAssets assets) {
		this.owner = assets;
	}
	/**
	 * On event.
	 */
	@Override
	public final void a() {
		// Same behaviour as ReloadTweenCallback: fetch and release the GameMap.
		GameMap.getInstance();
		GameMap.release();
	}
}

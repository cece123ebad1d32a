package com.garrilio.lib.font;

import aurelienribon.tweenengine.k;
import com.garrilio.lib.map.GameMap;

/**
 * Tween callback of a GameAssets instance.
 */
final class ReloadTweenCallback implements k {
	/** The assets. */
	final GameAssets owner;
	/**
	 * Instantiates a new reload tween callback.
	 *
	 * @param assets the GameAssets instance
	 */
	ReloadTweenCallback(GameAssets assets) {
		this.owner = assets;
	}
	/**
	 * On event.
	 */
	@Override
	public final void a() {
		// The owner is held but unused; the event only fetches and then releases the GameMap.
		GameMap.getInstance();
		GameMap.release();
	}
}

package com.garrilio.lib.font;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.garrilio.lib.map.GameMap;

/**
 * Tween callback of a GameAssets instance.
 */
final class ReloadTweenCallback implements TweenCallback {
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
	public final void onEvent(int type, BaseTween<?> source) {
		// The owner is held but unused; the event only fetches and then releases the GameMap.
		GameMap.getInstance();
		GameMap.release();
	}
}

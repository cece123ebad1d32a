package com.garrilio.lib.font;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.garrilio.lib.map.GameMap;

/**
 * Tween callback of a GameAssets instance.
 */
final class ResetTweenCallback implements TweenCallback {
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
	public final void onEvent(int type, BaseTween<?> source) {
		// Same behaviour as ReloadTweenCallback: fetch and release the GameMap.
		GameMap.getInstance();
		GameMap.release();
	}
}

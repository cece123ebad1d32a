/*
 * Tween-end callback for ScrollList that clears the running tween and restores the default
 * 2-second scroll duration.
 */
package com.garrilio.lib.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class ScrollResetCallback implements TweenCallback {
	final ScrollList owner;

	ScrollResetCallback(ScrollList owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		// Clearing the tween lets the next settle-back request start.
		this.owner.tween = null;
		this.owner.scrollDuration = 2.0f;
	}
}

package com.garrilio.lib.ui;

/**
 * Runs when a scroll tween ends: lets animateTo start a new tween and restores the 2 s duration.
 */
final class ScrollResetCallback implements aurelienribon.tweenengine.k {
	final ScrollList owner;

	ScrollResetCallback(ScrollList owner) {
		this.owner = owner;
	}

	@Override
	public final void a() {
		this.owner.tween = null;
		this.owner.scrollDuration = 2.0f;
	}
}

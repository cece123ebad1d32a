/*
 * Tween callback that resets the pressed MButton's colour to -1 when its press tween ends.
 */
package com.garrilio.lib.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class ScaleInCallback implements TweenCallback {
	final MButton owner;

	ScaleInCallback(MButton owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		this.owner.setColor(-1);
	}
}

/*
 * Tween callback that resets the MButton's colour to -1 when its release tween ends.
 */
package com.garrilio.lib.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class ScaleOutCallback implements TweenCallback {
	final MButton owner;

	ScaleOutCallback(MButton owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		this.owner.setColor(-1);
	}
}

/*
 * First link of the click animation chain: when the opening scale tween ends, it starts a second
 * scale tween on the button and hands itself on to the next link.
 */
package com.cybetix.game.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.tween.ScaleTween;

final class LevelBounceStepOne implements TweenCallback {
	
	final LevelButton owner;

	final LevelButton button;

	final int branch;
	
	LevelBounceStepOne(LevelButton owner, LevelButton button, int branch) {
		this.owner = owner;
		this.button = button;
		this.branch = branch;
	}
	
	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		ScaleTween.create(this.button, 1.0f, 1.0f, 0.2f).setCallback(new LevelBounceStepTwo(this));
	}
}

package com.cybetix.game.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.tween.MoveTween;

/**
 * First link of the click chain; keeps the owner, whose busy flag is released at the end, and the
 * branch index.
 */
final class LevelBounceStepOne implements TweenCallback {
	
	final LevelButton owner;

	final LevelButton level;

	final int index;
	
	LevelBounceStepOne(LevelButton self, LevelButton button, int val) {
		this.owner = self;
		this.level = button;
		this.index = val;
	}
	
	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		// Second move tween, run once the first finishes.
		MoveTween.create(this.level, 1.0f, 1.0f, 0.2f).setCallback(new LevelBounceStepTwo(this));
	}
}

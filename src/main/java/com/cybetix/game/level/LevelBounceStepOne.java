package com.cybetix.game.level;

import aurelienribon.tweenengine.k;

import com.garrilio.lib.tween.ScaleTween;

/**
 * First link of the click chain; keeps the owner, whose busy flag is released at the end, and the
 * branch index.
 */
final class LevelBounceStepOne implements k {
	
	final LevelButton owner;

	final LevelButton level;

	final int index;
	
	LevelBounceStepOne(LevelButton self, LevelButton button, int val) {
		this.owner = self;
		this.level = button;
		this.index = val;
	}
	
	@Override
	public final void a() {
		// Second move tween, run once the first finishes.
		ScaleTween.create(this.level, 1.0f, 1.0f, 0.2f).a(new LevelBounceStepTwo(this));
	}
}

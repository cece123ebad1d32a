package com.cybetix.game.level;

import aurelienribon.tweenengine.k;

import com.garrilio.lib.tween.AlphaTween;

/**
 * Fourth link: restores alpha on the button and its children hidden by playClickAnimation.
 */
final class LevelFadeStep implements k {
	final LevelBounceStepThree stepThree;

	LevelFadeStep(LevelBounceStepThree step_three) {
		this.stepThree = step_three;
	}

	@Override
	public final void a() {	
		// Only the button's own 0.5 s fade carries the callback, so the next step waits for it,
		// not the shorter child fades.
		AlphaTween.create(this.stepThree.stepTwo.stepOne.level, 1.0f, 0.5f).a(new LevelEnterStep(this));
		AlphaTween.create(this.stepThree.stepTwo.stepOne.level.levelNode, 1.0f, 0.3f);
		AlphaTween.create(this.stepThree.stepTwo.stepOne.level.shootNode, 1.0f, 0.3f);
		AlphaTween.create(this.stepThree.stepTwo.stepOne.level.bestShootNode, 1.0f, 0.3f);
		AlphaTween.create(this.stepThree.stepTwo.stepOne.level.starNode, 1.0f, 0.3f);
	}
}

/*
 * Fifth link: it fades the button and its four labels to alpha 1, after they were hidden when the
 * chain started. Only the button's 0.5 tween carries the callback to LevelEnterStep, so the
 * shorter label fades finish earlier and need none.
 */
package com.cybetix.game.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.tween.AlphaTween;

final class LevelFadeStep implements TweenCallback {
	final LevelBounceStepThree stepThree;

	LevelFadeStep(LevelBounceStepThree stepThree) {
		this.stepThree = stepThree;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {	
		AlphaTween.create(this.stepThree.stepTwo.stepOne.button, 1.0f, 0.5f).setCallback(new LevelEnterStep(this));
		AlphaTween.create(this.stepThree.stepTwo.stepOne.button.levelNode, 1.0f, 0.3f);
		AlphaTween.create(this.stepThree.stepTwo.stepOne.button.shootNode, 1.0f, 0.3f);
		AlphaTween.create(this.stepThree.stepTwo.stepOne.button.bestShootNode, 1.0f, 0.3f);
		AlphaTween.create(this.stepThree.stepTwo.stepOne.button.starNode, 1.0f, 0.3f);
	}
}

package com.cybetix.game.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.tween.SlideTween;

/**
 * Second link: after the move tween, slides the button 5 units up in y.
 */
final class LevelBounceStepTwo implements TweenCallback{
	final LevelBounceStepOne stepOne;
	LevelBounceStepTwo(LevelBounceStepOne step_one) {
		this.stepOne = step_one;
	}
	
	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		SlideTween.create(this.stepOne.level, this.stepOne.level.posX, this.stepOne.level.posY - 5.0f, 0.2f).setCallback(new LevelBounceStepThree(this));
	}
}

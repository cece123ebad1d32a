/*
 * Third link: once the second scale tween ends, it slides the button by -5 on Y and passes itself
 * on, so later links can reach the first step's fields.
 */
package com.cybetix.game.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.tween.SlideTween;

final class LevelBounceStepTwo implements TweenCallback{
	final LevelBounceStepOne stepOne;
	LevelBounceStepTwo(LevelBounceStepOne stepOne) {
		this.stepOne = stepOne;
	}
	
	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		SlideTween.create(this.stepOne.button, this.stepOne.button.posX, this.stepOne.button.posY - 5.0f, 0.2f).setCallback(new LevelBounceStepThree(this));
	}
}

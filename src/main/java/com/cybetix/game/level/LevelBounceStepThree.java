/*
 * Fourth link: after the first slide ends, it slides the button by +5 on Y from its position at
 * that moment, then hands off to the fade step.
 */
package com.cybetix.game.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.tween.SlideTween;

final class LevelBounceStepThree implements TweenCallback {
	final LevelBounceStepTwo stepTwo;	 
	
	LevelBounceStepThree(LevelBounceStepTwo stepTwo) {
		this.stepTwo = stepTwo;
	}

	@Override	
	public final void onEvent(int type, BaseTween<?> source) {  		
		SlideTween.create(this.stepTwo.stepOne.button, this.stepTwo.stepOne.button.posX, this.stepTwo.stepOne.button.posY + 5.0f, 0.2f).setCallback(new LevelFadeStep(this)); 
	}
	
}

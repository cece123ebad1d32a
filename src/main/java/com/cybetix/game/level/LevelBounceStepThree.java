package com.cybetix.game.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.tween.SlideTween;

/**
 * Third link: slides the button back down 5 units, undoing step two's offset.
 */
final class LevelBounceStepThree implements TweenCallback {
	final LevelBounceStepTwo stepTwo;	 
	
	LevelBounceStepThree(LevelBounceStepTwo self) {
		this.stepTwo = self;
	}

	@Override	
	public final void onEvent(int type, BaseTween<?> source) {  		
		SlideTween.create(this.stepTwo.stepOne.level, this.stepTwo.stepOne.level.posX, this.stepTwo.stepOne.level.posY + 5.0f, 0.2f).setCallback(new LevelFadeStep(this)); 
	}
	
}

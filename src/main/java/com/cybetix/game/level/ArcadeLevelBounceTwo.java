/*
 * Second step of the chain: when the scale tween reports an event, it slides the button to posY -
 * 5 at its current posX and chains ArcadeLevelBounceThree.
 */
package com.cybetix.game.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.tween.SlideTween;

final class ArcadeLevelBounceTwo implements TweenCallback {

	final ArcadeLevelBounceOne step;

	ArcadeLevelBounceTwo(ArcadeLevelBounceOne step) {
		this.step = step;
	}

	public void onEvent(int type, BaseTween<?> source) {
		SlideTween.create(step.button, step.button.posX, step.button.posY - 5F, 0.2F).setCallback(new ArcadeLevelBounceThree(this));
	}
}

/*
 * Third step of the chain. It reaches the button through BounceTwo and BounceOne and slides it to
 * posY + 5, read when the callback runs. If the earlier slide reached its target, this brings the
 * button back to its starting height. ArcadeLevelFade runs next.
 */
package com.cybetix.game.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.tween.SlideTween;

final class ArcadeLevelBounceThree implements TweenCallback {

	final ArcadeLevelBounceTwo previous;

	ArcadeLevelBounceThree(ArcadeLevelBounceTwo previous) {
		this.previous = previous;
	}

	public void onEvent(int type, BaseTween<?> source) {
		SlideTween.create(previous.step.button, previous.step.button.posX, previous.step.button.posY + 5F, 0.2F).setCallback(new ArcadeLevelFade(this));
	}
}

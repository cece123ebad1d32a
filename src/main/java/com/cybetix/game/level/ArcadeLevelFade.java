/*
 * Fourth step of the chain. It starts alpha tweens on the button (arguments 1, 0.5) and on its
 * four labels (arguments 1, 0.3) at the same time. Only the button's tween carries the
 * ArcadeLevelOpen callback, so the last step follows that tween alone.
 */
package com.cybetix.game.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.tween.AlphaTween;

final class ArcadeLevelFade implements TweenCallback {

	final ArcadeLevelBounceThree previous;

	ArcadeLevelFade(ArcadeLevelBounceThree previous) {
		this.previous = previous;
	}

	public void onEvent(int type, BaseTween<?> source) {
		AlphaTween.create(previous.previous.step.button, 1.0F, 0.5F).setCallback(new ArcadeLevelOpen(this));
		AlphaTween.create(previous.previous.step.button.levelLabel, 1.0F, 0.3F);
		AlphaTween.create(previous.previous.step.button.scoreLabel, 1.0F, 0.3F);
		AlphaTween.create(previous.previous.step.button.bestScoreLabel, 1.0F, 0.3F);
		AlphaTween.create(previous.previous.step.button.starLabel, 1.0F, 0.3F);
	}
}

package com.cybetix.game.level;

import com.garrilio.lib.tween.AlphaTween;

final class ArcadeLevelFade implements aurelienribon.tweenengine.k {

	final ArcadeLevelBounceThree previous;

	ArcadeLevelFade(ArcadeLevelBounceThree arg0) {
		previous = arg0;
	}

	public void a() {
		// Only the button's tween continues the chain. The four label tweens run alongside it with
		// a shorter 0.3 duration.
		AlphaTween.create(previous.previous.step.button, 1.0F, 0.5F).a(new ArcadeLevelOpen(this));
		AlphaTween.create(previous.previous.step.button.levelLabel, 1.0F, 0.3F);
		AlphaTween.create(previous.previous.step.button.scoreLabel, 1.0F, 0.3F);
		AlphaTween.create(previous.previous.step.button.bestScoreLabel, 1.0F, 0.3F);
		AlphaTween.create(previous.previous.step.button.starLabel, 1.0F, 0.3F);
	}
}

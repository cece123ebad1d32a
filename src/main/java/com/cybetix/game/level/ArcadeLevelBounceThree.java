package com.cybetix.game.level;

import com.garrilio.lib.tween.SlideTween;

final class ArcadeLevelBounceThree implements aurelienribon.tweenengine.k {

	final ArcadeLevelBounceTwo previous;

	ArcadeLevelBounceThree(ArcadeLevelBounceTwo previous) {
		this.previous = previous;
	}

	public void a() {
		// posY is read after the previous slide, so +5 cancels the earlier -5.
		SlideTween.create(previous.step.button, previous.step.button.posX, previous.step.button.posY + 5F, 0.2F).a(new ArcadeLevelFade(this));
	}
}

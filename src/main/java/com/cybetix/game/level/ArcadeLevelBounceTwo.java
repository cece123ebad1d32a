package com.cybetix.game.level;

import com.garrilio.lib.tween.SlideTween;

final class ArcadeLevelBounceTwo implements aurelienribon.tweenengine.k {

	final ArcadeLevelBounceOne step;

	ArcadeLevelBounceTwo(ArcadeLevelBounceOne step) {
		this.step = step;
	}

	public void a() {
		// This shifts the button by -5 in y, and the next step adds 5 back.
		SlideTween.create(step.button, step.button.posX, step.button.posY - 5F, 0.2F).a(new ArcadeLevelBounceThree(this));
	}
}

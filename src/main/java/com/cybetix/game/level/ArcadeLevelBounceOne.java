package com.cybetix.game.level;

import com.garrilio.lib.tween.ScaleTween;

/**
 * This holds owner, button and state, which the later steps and ArcadeLevelOpen read through the
 * chain.
 */
final class ArcadeLevelBounceOne implements aurelienribon.tweenengine.k {

	final ArcadeLevelButton owner;
	final ArcadeLevelButton button;
	final int level;
	
	ArcadeLevelBounceOne(ArcadeLevelButton owner,ArcadeLevelButton button,int level) {
		this.owner = owner;
		this.button = button;
		this.level = level;
	}

	public void a() {
		// Each step creates the next from its callback, so the sequence stays strictly ordered.
		ScaleTween.create(button, 1.0F, 1.0F,	0.2F).a(new ArcadeLevelBounceTwo(this));
	}
}

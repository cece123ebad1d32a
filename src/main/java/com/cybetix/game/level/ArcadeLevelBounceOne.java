/*
 * First callback of the level-button animation chain. It keeps the clicked button, the owner whose
 * animating flag is later cleared, and the branch chosen on click. When its tween reports any
 * event, it calls ScaleTween.create(button, 1, 1, 0.2) and passes itself on to
 * ArcadeLevelBounceTwo.
 */
package com.cybetix.game.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.tween.ScaleTween;

final class ArcadeLevelBounceOne implements TweenCallback {

	final ArcadeLevelButton owner;
	final ArcadeLevelButton button;
	final int branch;
	
	ArcadeLevelBounceOne(ArcadeLevelButton owner,ArcadeLevelButton button,int branch) {
		this.owner = owner;
		this.button = button;
		this.branch = branch;
	}

	public void onEvent(int type, BaseTween<?> source) {
		ScaleTween.create(button, 1.0F, 1.0F,	0.2F).setCallback(new ArcadeLevelBounceTwo(this));
	}
}

/*
 * Runs when the tween from BubbleParticle.animateFrom reports an event. It starts a slide of the
 * popup to posY - 50 and a fade to alpha 0.001 together, each with the argument 1.5.
 */
package com.cybetix.game.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.tween.SlideTween;
import com.garrilio.lib.tween.AlphaTween;

final class ScorePopupCallback implements TweenCallback {

	final BubbleParticle owner;
	final BubbleParticle popup;
	
	ScorePopupCallback(BubbleParticle owner, BubbleParticle popup) {
		this.owner = owner;
		this.popup = popup;
	}
	
	public void onEvent(int type, BaseTween<?> source) {
		SlideTween.create(popup, popup.posX, popup.posY - 50F, 1.5F);
		AlphaTween.create(popup, 0.001F, 1.5F);
	}
}

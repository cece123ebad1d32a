package com.garrilio.lib.ui;

/**
 * Release tween completion: sets the button colour to -1.
 */
final class ScaleOutCallback implements aurelienribon.tweenengine.k {
	final MButton owner;

	ScaleOutCallback(MButton owner) {
		this.owner = owner;
	}

	@Override
	public final void a() {
		this.owner.setColor(-1);
	}
}

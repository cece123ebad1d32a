package com.garrilio.lib.ui;

/**
 * Press tween completion: sets the button colour to -1.
 */
final class ScaleInCallback implements aurelienribon.tweenengine.k {
	final MButton owner;

	ScaleInCallback(MButton owner) {
		this.owner = owner;
	}

	@Override
	public final void a() {
		this.owner.setColor(-1);
	}
}

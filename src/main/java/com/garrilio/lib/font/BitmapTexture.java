package com.garrilio.lib.font;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public final class BitmapTexture extends Node {
	/** The texture. */
	public Texture texture;
	/**
	 * Perform.
	 *
	 * @param type the type
	 * @param args the args
	 */
	@Override
	public final void perform(byte type, Object... args) {
		switch(type) {
		case 1: // set the texture
			this.texture = (Texture) args[0];
			break;
		default: break;
		}
	}
	/**
	 * Draws the node at the given position.
	 *
	 * @param batcher the batcher
	 * @param positionX the position x
	 * @param positionY the position y
	 */
	@Override
	public final void draw(SpriteBatch batcher, float positionX, float positionY) {
		super.draw(batcher, positionX, positionY);
		// Draws the whole texture stretched to the parent size; texture must be set by perform
		// type 1 first.
		batcher.draw(this.texture,
			positionX, positionY,
			this.parent.originX, this.parent.originY,
			this.parent.width, this.parent.height,
			this.parent.scaleX, this.parent.scaleY,
			this.parent.rotation, 0, 0, this.texture.getWidth(), this.texture.getHeight(), false, false);
	}
	/**
	 * Not supported, always throws.
	 *
	 * @param fellow the source node
	 */
	@Override
	public final void copyFrom(Node fellow) {
		// Copying is refused because the texture has a single owner that disposes it.
		throw new RuntimeException("BitmapTexture can not cloneable");
	}
	
	@Override
	public final void dispose() {
        texture.dispose();
	}
}

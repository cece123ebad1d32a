/* Stand-in for libGDX's Texture: a texture made from a Pixmap; knows its size, uploads nothing. */
package com.badlogic.gdx.graphics;

public class Texture {
	public enum TextureFilter {
		Linear
	}

	private final int width, height;

	public Texture (Pixmap pixmap) {
		width = pixmap.width;
		height = pixmap.height;
	}

	public void setFilter (TextureFilter minFilter, TextureFilter magFilter) {
	}

	public int getWidth () {
		return width;
	}

	public int getHeight () {
		return height;
	}

	public void dispose () {
	}
}

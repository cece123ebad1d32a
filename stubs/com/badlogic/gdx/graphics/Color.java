/* Stand-in for libGDX's Color: an RGBA colour and its packed float form. */
package com.badlogic.gdx.graphics;

public class Color {
	public float r, g, b, a;

	public Color set (float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return this;
	}

	public Color set (Color color) {
		return set(color.r, color.g, color.b, color.a);
	}

	/** The colour packed as ABGR into a float. */
	public float toFloatBits () {
		int color = ((int)(255 * a) << 24) | ((int)(255 * b) << 16) | ((int)(255 * g) << 8) | ((int)(255 * r));
		return Float.intBitsToFloat(color & 0xfeffffff);
	}
}

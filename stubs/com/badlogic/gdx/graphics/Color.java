/* Stand-in for libGDX's Color: an RGBA colour and its packed float form. */
package com.badlogic.gdx.graphics;

public class Color {
	public float r, g, b, a;

	/** set(r, g, b, a) */
	public Color a (float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return this;
	}

	/** set(color) */
	public Color a (Color color) {
		return a(color.r, color.g, color.b, color.a);
	}

	/** The colour packed as ABGR into a float (toFloatBits). */
	public float a () {
		int color = ((int)(255 * a) << 24) | ((int)(255 * b) << 16) | ((int)(255 * g) << 8) | ((int)(255 * r));
		return Float.intBitsToFloat(color & 0xfeffffff);
	}
}

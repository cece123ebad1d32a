/* Stand-in for libGDX's Rectangle, with its obfuscated fields c = x, d = y, e = width, f = height. */
package com.badlogic.gdx.math;

public class Rectangle {
	public float c, d, e, f;

	public Rectangle () {
	}

	public Rectangle (float x, float y, float width, float height) {
		a(x, y, width, height);
	}

	/** set */
	public Rectangle a (float x, float y, float width, float height) {
		this.c = x;
		this.d = y;
		this.e = width;
		this.f = height;
		return this;
	}

	public String toString () {
		return c + "," + d + "," + e + "," + f;
	}
}

/* Stand-in for libGDX's Rectangle under its obfuscated name g: x, y, width, height. */
package com.badlogic.gdx.math;

public class g {
	public float x, y, width, height;

	public g (float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}

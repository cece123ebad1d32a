/* Stand-in for libGDX's Vector2 (obfuscated math.h): fields g = x, h = y. */
package com.badlogic.gdx.math;

public class h {
	public float g, h;

	/** set(x, y) */
	public h a (float x, float y) {
		this.g = x;
		this.h = y;
		return this;
	}

	/** set(vector) */
	public h a (h v) {
		return a(v.g, v.h);
	}

	/** dst(vector): the distance to v; changes neither vector. */
	public float b (h v) {
		float dx = v.g - g, dy = v.h - h;
		return (float)Math.sqrt(dx * dx + dy * dy);
	}
}

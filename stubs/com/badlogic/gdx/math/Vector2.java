/* Stand-in for libGDX's Vector2: x, y. */
package com.badlogic.gdx.math;

public class Vector2 {
	public float x, y;

	public Vector2 set (float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set (Vector2 v) {
		return set(v.x, v.y);
	}

	/** The distance to v; changes neither vector. */
	public float dst (Vector2 v) {
		float dx = v.x - x, dy = v.y - y;
		return (float)Math.sqrt(dx * dx + dy * dy);
	}
}

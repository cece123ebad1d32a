/* Stand-in for libGDX's MathUtils under its obfuscated name b: sine and cosine of degrees. */
package com.badlogic.gdx.math;

public final class b {
	/** sinDeg */
	public static float a (float degrees) {
		return MathUtils.sin(degrees);
	}

	/** cosDeg */
	public static float b (float degrees) {
		return MathUtils.cos(degrees);
	}
}

/* Stand-in for libGDX's MathUtils cosine table (obfuscated math.c): 8192 entries per 360 degrees. */
package com.badlogic.gdx.math;

final class c {
	static final float[] a = new float[8192];

	static {
		for (int i = 0; i < 8192; i++)
			a[i] = (float)Math.cos((i + 0.5f) / 8192 * Math.PI * 2);
		// exact values at the multiples of 90 degrees
		for (int deg = 0; deg < 360; deg += 90)
			a[(int)(deg * 22.755556f) & 0x1fff] = (float)Math.cos(Math.toRadians(deg));
	}
}

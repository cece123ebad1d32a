/* Stand-in for libGDX's MathUtils sine table (obfuscated math.d): 8192 entries per 360 degrees. */
package com.badlogic.gdx.math;

final class d {
	static final float[] a = new float[8192];

	static {
		for (int i = 0; i < 8192; i++)
			a[i] = (float)Math.sin((i + 0.5f) / 8192 * Math.PI * 2);
		// exact values at the multiples of 90 degrees
		for (int deg = 0; deg < 360; deg += 90)
			a[(int)(deg * 22.755556f) & 0x1fff] = (float)Math.sin(Math.toRadians(deg));
	}
}

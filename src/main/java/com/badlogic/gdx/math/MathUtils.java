package com.badlogic.gdx.math;

import java.util.Random;

public final class MathUtils {
	/** square root of 16384 **/
	static final int ATAN2_DIM = (int)Math.sqrt(16384.0);
	/** reciprocal of ATAN2_DIM - 1 **/
	private static final float INV_ATAN2_DIM_MINUS_1 = 1f/(ATAN2_DIM - 1);
	/** the largest double below 16385 **/
	private static final double BIG_ENOUGH_CEIL = Double.longBitsToDouble(Double.doubleToLongBits(16385) - 1);
	/**
	 * This is one shared, publicly assignable generator, so reseeding or replacing it changes the
	 * sequence for every caller.
	 */
	public static Random random = new Random();

	static private class Sin {
		static final float[] table = new float[8192];

		static {
			for (int i = 0; i < 8192; i++)
				table[i] = (float)Math.sin((i + 0.5f) / 8192 * Math.PI * 2);
			// exact values at the multiples of 90 degrees
			for (int deg = 0; deg < 360; deg += 90)
				table[(int)(deg * 22.755556f) & 0x1fff] = (float)Math.sin(Math.toRadians(deg));
		}
	}

	static private class Cos {
		static final float[] table = new float[8192];

		static {
			for (int i = 0; i < 8192; i++)
				table[i] = (float)Math.cos((i + 0.5f) / 8192 * Math.PI * 2);
			// exact values at the multiples of 90 degrees
			for (int deg = 0; deg < 360; deg += 90)
				table[(int)(deg * 22.755556f) & 0x1fff] = (float)Math.cos(Math.toRadians(deg));
		}
	}

	/** Returns the sine from a lookup table with 8192 entries per 360 degrees. */
	public static final float sinDeg (float degrees) {
		// 22.755556 is 8192/360. The 0x1fff mask wraps the index into 0..8191, and negative inputs
		// wrap too because of two's complement. For example, 90 gives index 2048.
		return Sin.table[(int)(degrees * 22.755556F) & 0x1fff];
	}
	
	/** @return a random index between 0 and 2 **/
	public static final int randomIndex(){
		return random.nextInt(3);
	}

	/** Returns the smallest power of two that is not less than the value, or 1 for 0. */
	public static int nextPowerOfTwo (int value) {
		if (value == 0) return 1;
		// The decrement keeps exact powers unchanged (8 gives 7, then 8). For 5: 4 smears to 7,
		// and the result is 8.
		value--;
		value |= value >> 1;
		value |= value >> 2;
		value |= value >> 4;
		value |= value >> 8;
		value |= value >> 16;
		return value + 1;
	}

	/** @return a pseudo random float between 0 and 1 **/
	public static final float random () {
		return random.nextFloat();
	}

	/** Returns the cosine from a lookup table with 8192 entries per 360 degrees. */
	public static final float cosDeg (float degrees) {
		return Cos.table[(int)(degrees * 22.755556F) & 0x1fff];
	}

	/** @return true if the given value is a power of two. */
	public static boolean isPowerOfTwo (int value) {
		// A power of two has exactly one set bit, so value - 1 shares no bits with it. Zero is
		// excluded explicitly.
		return value != 0 && (value & (value - 1)) == 0;
	}

	/** @return a pseudo random float between 0 and max  **/
	public static final float random (float max) {
		return random.nextFloat()*max;
	}
}

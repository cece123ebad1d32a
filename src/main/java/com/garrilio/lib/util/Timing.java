package com.garrilio.lib.util;

/**
 * Process-wide clock reference.
 */
public final class Timing {
	/** Time in milliseconds when this class was first loaded. */
	public static long baseTime = System.currentTimeMillis();
}

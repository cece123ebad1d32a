package com.garrilio.lib.map;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The sprites' depth order: by margin, then by posY.
 */
public class DepthComparatorTest {
	/** Sprites of one margin with posY 0.6 apart sort by posY. */
	@Test
	public void fractionalPosY() {
		Sprite[] sprites = new Sprite[3];
		for (int i = 0; i < 3; i++) {
			sprites[i] = new Sprite();
			// posY 1.2, 0.6 and 0.0 differ by under 1, so the order holds only if posY is compared
			// as a float.
			sprites[i].posY = 1.2F - 0.6F * i;
		}
		Sprite[] sorted = sprites.clone();
		Arrays.sort(sorted, new DepthComparator());
		assertArrayEquals(new Sprite[] {sprites[2], sprites[1], sprites[0]}, sorted);
	}
}

package com.cybetix.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** LevelData's parsing of the level text, and the three shipped worlds it reads. */
public class LevelDataTest {

	@Test
	public void parsesRowsOddRowIndentEmptyCellsAndLevelsApart() {
		// Cells split by spaces, rows by newlines, levels by a blank line; both "-" and "-1" give
		// an empty cell, -1.
		LevelData data = new LevelData("0 1 2 3 4 5 6 7 8 9 \n-1 10 11 12 - 14 15 16 17 18 \n\n"
				+ "- - 27 - - - - - - 31 \n-1 - - - - - - - - - \n", false);

		// getLevel returns [column][row], so first[x][0] is cell x of row 0.
		int[][] first = data.getLevel(0);
		assertEquals(10, first.length);
		assertEquals(2, first[0].length);
		for (int x = 0; x < 10; x++) {
			assertEquals(x, first[x][0]);
		}
		// The leading -1 is the odd row's indent, read as a cell like any other.
		assertArrayEquals(new int[] {-1, 10, 11, 12, -1, 14, 15, 16, 17, 18}, column(first, 1));

		// 31 is out of range and skipped without taking a cell.
		int[][] second = data.getLevel(1);
		assertArrayEquals(new int[] {-1, -1, 27, -1, -1, -1, -1, -1, -1, -1}, column(second, 0));
		// Past the last level, getLevel gives null.
		assertNull(data.getLevel(2));
	}

	private static int[] column(int[][] level, int row) {
		int[] cells = new int[level.length];
		for (int x = 0; x < level.length; x++) {
			cells[x] = level[x][row];
		}
		return cells;
	}

	/**
	 * Each world has 90 levels of the 12 rows startLevel lays out, each with a colour the
	 * cannon can be given, and no wooden or stone bubble (never popped, only dropped) held by the
	 * top row, so each can be cleared.
	 */
	@Test
	public void shippedWorldsHoldNinetyClearableLevels() throws Exception {
		for (int w = 1; w <= 3; w++) {
			String text = new String(Files.readAllBytes(Paths.get("src/main/assets/raw/world_" + w)),
					StandardCharsets.UTF_8);
			LevelData data = new LevelData(text, false);
			assertNull(data.getLevel(90));
			for (int k = 0; k < 90; k++) {
				int[][] level = data.getLevel(k);
				assertNotNull(level);
				assertTrue(level[0].length >= 12);
				boolean colour = false;
				for (int x = 0; x < 10; x++) {
					// 26 and 27 are the wooden and stone types, kept out of the top row.
					assertTrue(level[x][0] != 26 && level[x][0] != 27);
					for (int y = 0; y < level[x].length; y++) {
						// Types stay below 28, and rows from 12 down stay empty.
						assertTrue(level[x][y] < 28 && (y < 12 || level[x][y] == -1));
						// 0..6 are the colours the cannon can be given.
						colour |= level[x][y] >= 0 && level[x][y] <= 6;
					}
				}
				assertTrue("world " + w + " level " + (k + 1), colour);
			}
		}
	}
}

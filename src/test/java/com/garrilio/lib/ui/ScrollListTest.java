/*
 * Sets a ScrollList's private orientation to 1 by reflection and checks that scrollBy(-30) moves
 * its x position by -30.
 */
package com.garrilio.lib.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScrollListTest {
	@Test
	public void scrollByMovesAHorizontalList() throws Exception {
		ScrollList list = new ScrollList(null);
		ScreenManagerTest.field(ScrollList.class, "orientation").set(list, (byte) 1);
		list.scrollBy(-30f);
		assertEquals(-30f, list.getPosX(), 0);
	}
}

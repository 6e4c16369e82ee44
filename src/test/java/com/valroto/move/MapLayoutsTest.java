/*
 * Checks every layout before play: 20 levels, rectangular and at most 11 by 11, exactly one start
 * (7), at least one box, and as many boxes as targets, where a 5 counts as both.
 */
package com.valroto.move;

import static org.junit.Assert.*;

import org.junit.Test;

public class MapLayoutsTest {
	@Test
	public void everyLevelFitsIsClosedByWallsAndHasABinForEachSpot() {
		byte[][][] layouts = MapLayouts.layouts;
		assertEquals(20, layouts.length);
		for (int k = 0; k < layouts.length; k++) {
			byte[][] map = layouts[k];
			assertTrue(map.length <= 11);
			int bins = 0, spots = 0, starts = 0;
			for (int r = 0; r < map.length; r++) {
				assertEquals(map[0].length, map[r].length);
				assertTrue(map[r].length <= 11);
				for (int c = 0; c < map[r].length; c++) {
					byte v = map[r][c];
					bins += v == 4 || v == 5 ? 1 : 0;
					spots += v == 2 || v == 5 ? 1 : 0;
					starts += v == 7 ? 1 : 0;
					if (v > 1) { // tryMove looks past this cell without a bounds check
						assertTrue("level " + (k + 1), r > 0 && c > 0 && r < map.length - 1 && c < map[r].length - 1);
						// Non-zero neighbours mean tryMove's first look in each direction never
						// meets a null cell.
						assertTrue("level " + (k + 1), map[r - 1][c] != 0 && map[r + 1][c] != 0 && map[r][c - 1] != 0 && map[r][c + 1] != 0);
					}
				}
			}
			assertEquals(1, starts);
			assertEquals(spots, bins);
			assertTrue(bins > 0);
		}
	}
}

/*
 * Each direction's number key and arrow match only that direction's mask. FIRE, right soft (98)
 * and an unknown 0 match none, and left soft (99) sits on bit 15, not 16.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ToolsTest {
	@Test
	public void isKeyPutsTheNumberKeyAndTheArrowOfADirectionOnItsMask() {
		int[][] keys = { { '4', Canvas.LEFT, 4112 }, { '8', Canvas.DOWN, 2304 }, { '6', Canvas.RIGHT, 8256 }, { '2', Canvas.UP, 1028 } };
		for (int i = 0; i < keys.length; i++) {
			for (int j = 0; j < keys.length; j++) {
				assertEquals(i == j, Tools.isKey(keys[i][0], keys[j][2]));
				assertEquals(i == j, Tools.isKey(keys[i][1], keys[j][2]));
			}
			assertFalse(Tools.isKey(Canvas.FIRE, keys[i][2]));
			assertFalse(Tools.isKey(98, keys[i][2]));
			assertFalse(Tools.isKey(0, keys[i][2]));
		}
		assertTrue(Tools.isKey(99, 1 << 15));
		assertFalse(Tools.isKey(99, 1 << 16));
	}
}

/*
 * Darkens the whole screen behind a dialog by drawing black lines on every second row, y = 0, 2, 4
 * and so on.
 */
package com.valroto.move;

import javax.microedition.lcdui.Graphics;

import unnamed.GameConfig;

/** 对话框后面的遮罩：隔行画黑线，使画面变暗 */
public final class Overlay {

	public static void paint(Graphics g) {
		int w = GameConfig.getInstance().getScreenWidth();
		int h = GameConfig.getInstance().getScreenHeight();
		g.setColor(0x000000);
		for (int y = 0; y < h; y += 2)
			g.drawLine(0, y, w, y);
	}
}

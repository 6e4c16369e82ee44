package com.valroto.move;

import javax.microedition.lcdui.Graphics;

import unnamed.GameConfig;

/** 对话框后面的半透明遮罩 */
public final class Overlay {
	private static int[] shade = null;

	public static void paint(Graphics g) {
		int w = GameConfig.getInstance().getScreenWidth();
		int h = GameConfig.getInstance().getScreenHeight();
		if (shade == null) {
			shade = new int[w * h];
			for (int i = 0; i < shade.length; i++)
				shade[i] = 0x80000000;
		}
		g.drawRGB(shade, 0, w, 0, 0, w, h, true);
	}
}

/*
 * Static helpers shared by the screens: a path-keyed image cache, clipped region and digit
 * drawing, a key-to-mask test and an inclusive random number.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图片、按键和随机数等常用工具
 */
public final class Tools {
	/** 交给游戏设置的处理器，未设置时为 null */
	public static Object handler = null;

	private static Hashtable images = new Hashtable();
	private static Random rand = new Random();

	/**
	 * 载入图片，每张图片只载入一次
	 */
	public static Image loadImage(String path) {
		// A failed load is logged and returns null without being cached, so the next call tries
		// again.
		Image img = (Image) images.get(path);
		if (img == null) {
			try {
				img = Image.createImage(path);
				images.put(path, img);
			} catch (Exception e) {
				Platform.log("loadImage " + path + " " + e);
			}
		}
		return img;
	}

	public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
		g.drawImage(img, x, y, anchor);
	}

	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		// Zero or negative sizes draw nothing, as with an empty time bar.
		if (w > 0 && h > 0)
			g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
	}

	/**
	 * 用横排的 0-9 十个数字图绘制数字，按给定的锚点放置
	 * @param signed 各处都传 false，不使用
	 */
	public static void drawNumber(Graphics g, Image digits, boolean signed, int number, int x, int y, int anchor) {
		String text = String.valueOf(number);
		// Digit width is a tenth of the image. With 10-pixel digits, 123 is 30 wide, so HCENTER
		// moves x left by 15.
		int w = digits.getWidth() / 10;
		int h = digits.getHeight();
		int total = w * text.length();
		if ((anchor & Graphics.HCENTER) != 0)
			x -= total / 2;
		else if ((anchor & Graphics.RIGHT) != 0)
			x -= total;
		if ((anchor & Graphics.VCENTER) != 0)
			y -= h / 2;
		else if ((anchor & Graphics.BOTTOM) != 0)
			y -= h;
		for (int i = 0; i < text.length(); i++)
			g.drawRegion(digits, (text.charAt(i) - '0') * w, 0, w, h, 0, x + i * w, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * 按键是否属于掩码：数字键 n 占第 n 位，上下左右占第 10-13 位，
	 * 选择键第 14 位，左软键第 15 位，右软键第 16 位
	 * @param key GameCanvas 交来的按键（游戏动作、98 右软键、99 左软键或数字键的键码）
	 */
	public static boolean isKey(int key, int mask) {
		int bit;
		// Each key maps to one bit: 1028 sets bits 2 and 10, so it matches key 2 and UP. Keys not
		// listed return false.
		if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9)
			bit = key - Canvas.KEY_NUM0;
		else if (key == Canvas.UP)
			bit = 10;
		else if (key == Canvas.DOWN)
			bit = 11;
		else if (key == Canvas.LEFT)
			bit = 12;
		else if (key == Canvas.RIGHT)
			bit = 13;
		else if (key == Canvas.FIRE)
			bit = 14;
		else if (key == 99)
			bit = 15;
		else if (key == 98)
			bit = 16;
		else
			return false;
		return (mask & (1 << bit)) != 0;
	}

	/** a 到 b 之间的随机数，两端都包括 */
	public static int random(int a, int b) {
		// Needs b >= a so the bound b - a + 1 is positive; with a == b the result is a.
		return a + rand.nextInt(b - a + 1);
	}
}

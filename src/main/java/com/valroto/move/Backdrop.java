package com.valroto.move;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameConfig;
import unnamed.Tools;

public final class Backdrop
{
  public static final int[][] costTable = { { 50, 100, 200, 400 }, { 300, 800, 1800, 3000 }, { 1000, 3000, 5000, 10000 } };

  static
  {
    int[][] arrayOfInt = new int[6][];
    arrayOfInt[0] = new int[] { 66, 35 };
    arrayOfInt[1] = new int[] { 0, 70 };
    arrayOfInt[2] = new int[] { 65, 104 };
    arrayOfInt[3] = new int[] { 0, 142 };
    arrayOfInt[4] = new int[] { 131, 141 };
    arrayOfInt[5] = new int[] { 65, 179 };
    int[] arrayOfInt1 = { 10000, 20000, 50000, 80000, 100000, 200000 };
    int[] arrayOfInt2 = { 10000, 30000, 100000, 200000, 400000, 600000 };
  }

  /**
   * Tiles the image down one column from y = 0 until the screen height is covered. The image
   * height must be positive or the loop never ends.
   */
  public static void drawBackground(Graphics paramGraphics)
  {
    Image localImage = Tools.loadImage("/tmbg.png");
    for (int i = 0; i < GameConfig.getInstance().getScreenHeight(); i += localImage.getHeight())
      Tools.drawImage(paramGraphics, localImage, 0, i, 0);
  }
}

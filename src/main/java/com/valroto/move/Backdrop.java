/*
 * Fills the screen with the /tmbg.png background. It also holds a fixed table of three rows with
 * four rising numbers each.
 */
package com.valroto.move;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameConfig;
import unnamed.Tools;

public final class Backdrop
{
  public static final int[][] costTable = { { 50, 100, 200, 400 }, { 300, 800, 1800, 3000 }, { 1000, 3000, 5000, 10000 } };

  public static void drawBackground(Graphics g)
  {
    Image image = Tools.loadImage("/tmbg.png");
    // Copies are stacked from y 0 in steps of the image height, so a 100-pixel image on a
    // 320-pixel screen is drawn at 0, 100, 200 and 300.
    for (int i = 0; i < GameConfig.getInstance().getScreenHeight(); i += image.getHeight())
      Tools.drawImage(g, image, 0, i, 0);
  }
}

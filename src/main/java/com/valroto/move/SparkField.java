/*
 * Keeps eight sprites that drift down the screen. populate fills the list, and each draw call
 * paints every sprite and then moves it by its speed. Any sprite that leaves the screen is swapped
 * for a new one that starts at the top, so the count stays at eight.
 */
package com.valroto.move;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.GameConfig;
import unnamed.Tools;

public final class SparkField
{
  private int spawnIndex;
  private int spriteCount;
  private Vector sprites;

  public SparkField()
  {
    this.spawnIndex = 0;
    this.spriteCount = 0;
  }

  /**
   * On later calls the same Vector is cleared and refilled.
   */
  public final void populate(int paramInt)
  {
    this.spriteCount = 8;
    if (this.sprites == null)
      this.sprites = new Vector(8);
    else
      this.sprites.removeAllElements();
    for (int i = 0; i < this.spriteCount; i++)
      this.sprites.addElement(createSprite());
  }

  private Spark createSprite()
  {
    // Because the counter wraps at an even number, the second argument keeps alternating 1, 0, 1,
    // ... across the wrap. New sprites start at y 0, at least 30 pixels from either side, with a
    // sideways step from -2 to 2 and a downward step from 2 to 5.
    if (this.spawnIndex == 100)
      this.spawnIndex = 0;
    return new Spark(this, ++this.spawnIndex % 2, Tools.random(30, GameConfig.getInstance().getScreenWidth() - 30), 0, Tools.random(-2, 2), Tools.random(2, 5));
  }

  public final void draw(Graphics g)
  {
    // Each swap removes one sprite and adds one, so the size read here stays valid for the whole
    // loop.
    int i = this.sprites.size();
    for (int j = 0; j < i; j++)
    {
      Spark spark = (Spark)this.sprites.elementAt(j);
      Tools.drawImage(g, Tools.loadImage("/sy" + spark.image + ".png"), spark.x, spark.y, Graphics.HCENTER | Graphics.VCENTER);
      spark.x += spark.dx;
      spark.y += spark.dy;
      // sprites that leave the screen are replaced by a fresh one at the end of the list
      if ((spark.x < -20) || (spark.x > GameConfig.getInstance().getScreenWidth() + 20) || (spark.y > GameConfig.getInstance().getScreenHeight() + 20))
      {
        this.sprites.removeElement(spark);
        // The removal shifts later sprites down one place, so stepping j back lets the loop visit
        // the sprite that is now at j. The new sprite at the end is drawn in this same pass.
        j--;
        this.sprites.addElement(createSprite());
      }
    }
  }
}

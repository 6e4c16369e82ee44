/*
 * Draws one board item as a 20-pixel tile from /item.png, picking the tile by its type. After a
 * move, the item can slide back into place: shake sets a pixel offset and drawShaken eases it
 * toward zero on each call. getCategory sorts types into groups for the caller, with a separate
 * rule when the check is made for the player.
 */
package com.valroto.move;

import javax.microedition.lcdui.Graphics;

import unnamed.Tools;

public final class Item
  implements Piece
{
  private byte type;
  private int shakeX;
  private int shakeY;

  public final void setType(byte type)
  {
    this.type = type;
  }

  public final void drawShaken(Graphics g, int x, int y)
  {
    // Each call moves the offset 5 pixels toward zero, so a shake of -20 takes four calls: -15,
    // -10, -5, then 0.
    if (this.shakeX > 5)
      this.shakeX -= 5;
    else if (this.shakeX < -5)
      this.shakeX += 5;
    else
      this.shakeX = 0;
    if (this.shakeY > 5)
      this.shakeY -= 5;
    else if (this.shakeY < -5)
      this.shakeY += 5;
    else
      this.shakeY = 0;
    // Type 2 is skipped here, although drawAt draws it.
    if (this.type == 2)
      return;
    // A type 5 item uses the tile at x 80 while it is still moving, and 20 * type, which is x 100,
    // once it is at rest.
    if ((this.type == 5) && ((this.shakeX != 0) || (this.shakeY != 0)))
      Tools.drawRegion(g, Tools.loadImage("/item.png"), 80, 0, 20, 20, 0, x + this.shakeX, y + this.shakeY, 0);
    else
      Tools.drawRegion(g, Tools.loadImage("/item.png"), 20 * this.type, 0, 20, 20, 0, x + this.shakeX, y + this.shakeY, 0);
  }

  public final void drawAt(Graphics g, int x, int y)
  {
    // Types 4 and 5 use the tiles at x 60 and 40 here, in place of the 80 and 100 that 20 * type
    // would give.
    if (this.type == 4)
      Tools.drawRegion(g, Tools.loadImage("/item.png"), 60, 0, 20, 20, 0, x, y, 0);
    else if (this.type == 5)
      Tools.drawRegion(g, Tools.loadImage("/item.png"), 40, 0, 20, 20, 0, x, y, 0);
    else
      Tools.drawRegion(g, Tools.loadImage("/item.png"), 20 * this.type, 0, 20, 20, 0, x, y, 0);
  }

  public final void shake(int dRow, int dColumn)
  {
    // The offset points against the move, so the item starts one 20-pixel cell back and slides
    // forward: dColumn 1 gives shakeX -20.
    this.shakeY = (dRow * -20);
    this.shakeX = (dColumn * -20);
  }

  public final byte getType()
  {
    return this.type;
  }

  /**
   * For the player, types 2 and 3 give 1, types 4 and 5 give 0, and all other types give -1.
   * Otherwise only types 2 and 3 give 1.
   */
  public final int getCategory(boolean byPlayer)
  {
    if (byPlayer)
    {
      if ((this.type == 2) || (this.type == 3))
        return 1;
      if ((this.type == 5) || (this.type == 4))
        return 0;
    }
    else
      if ((this.type == 2) || (this.type == 3))
        return 1;
    return -1;
  }

  public Item()
  {
    this.type = 0;
    this.shakeX = 0;
    this.shakeY = 0;
  }
}

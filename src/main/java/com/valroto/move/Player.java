/*
 * Keeps the player's grid cell and draws its sprite from a 4 by 4 frame sheet in /role.png. move
 * changes the cell at once and sets a -20 pixel offset per step. draw then slides the offset 4
 * pixels toward zero on each frame and, once it reaches zero, puts the animation back to state 0.
 * animState picks a row of frameTable, frame walks along that row, and frameRow picks the sheet
 * row.
 */
package com.valroto.move;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Tools;

public final class Player
  implements Piece
{
  private int row;
  private int column;
  /**
   * Each row is the list of sheet columns for one animation state. State 0 loops over columns 2,
   * 2, 2, 3, 3, 3, and state 1 uses columns 0 and 1.
   */
  private static int[][] frameTable = { { 2, 2, 2, 3, 3, 3 }, { 0, 1 } };
  private int frameWidth;
  private int frameHeight;
  private int offsetX;
  private int offsetY;
  private int frame;
  private byte frameRow;
  private byte animState;

  public Player()
  {
    this.row = 0;
    this.column = 0;
    this.frameWidth = 0;
    this.frameHeight = 0;
    this.offsetX = 0;
    this.offsetY = 0;
    this.frame = 0;
    // The animation state starts at -1 so that the setState(0) call below differs from it and
    // takes effect. While the state is -1, frameTable cannot be indexed.
    this.animState = -1;
    Image image = Tools.loadImage("/role.png");
    // The sheet is taken as four columns and four rows of equal frames.
    this.frameWidth = (image.getWidth() / 4);
    this.frameHeight = (image.getHeight() / 4);
    this.frameRow = 0;
    setState((byte)0);
  }

  public final void draw(Graphics g)
  {
    if (this.offsetX != 0)
    {
      // A -20 offset goes -16, -12, -8, -4 and then becomes 0 on the fifth frame, which also
      // resets the state.
      if (this.offsetX > 4)
        this.offsetX -= 4;
      else if (this.offsetX < -4)
        this.offsetX += 4;
      else
      {
        this.offsetX = 0;
        setState((byte)0);
      }
    }
    if (this.offsetY != 0)
    {
      if (this.offsetY > 4)
        this.offsetY -= 4;
      else if (this.offsetY < -4)
        this.offsetY += 4;
      else
      {
        this.offsetY = 0;
        setState((byte)0);
      }
    }
    // The sprite is anchored at bottom centre, 10 and 20 pixels into the cell, so its feet stand
    // at the middle of the bottom edge of the cell.
    int x = PlayScreen.cellX(this.column) + this.offsetX;
    int y = PlayScreen.cellY(this.row) + this.offsetY;
    int frameColumn = frameTable[this.animState][this.frame];
    Tools.drawRegion(g, Tools.loadImage("/role.png"), this.frameWidth * frameColumn, this.frameHeight * this.frameRow, this.frameWidth, this.frameHeight, 0, x + 10, y + 20, Graphics.HCENTER | Graphics.BOTTOM);
    this.frame += 1;
    this.frame %= frameTable[this.animState].length;
    switch (this.animState)
    {
    // State 1 adds one extra step. After column 0 is drawn, frame becomes 1 and then 2, which
    // reaches the row length of 2, so the state drops back to 0 after a single frame.
    case 1:
      this.frame += 1;
      if (this.frame < frameTable[this.animState].length)
        break;
      setState((byte)0);
    case 0:
    }
  }

  /**
   * Asking for the current state again does nothing, so a looping animation is not restarted from
   * frame 0.
   */
  public final void setState(byte state)
  {
    if (this.animState == state)
      return;
    this.frame = 0;
    this.animState = state;
  }

  public final void setFrameRow(byte frameRow)
  {
    this.frameRow = frameRow;
  }

  /**
   * The offset makes the sprite appear in its old cell first, from where draw slides it to the new
   * cell.
   */
  public final void move(int dRow, int dColumn)
  {
    this.row += dRow;
    this.column += dColumn;
    this.offsetY = (dRow * -20);
    this.offsetX = (dColumn * -20);
  }

  public final void setPosition(int row, int column)
  {
    this.row = row;
    this.column = column;
  }

  public final boolean isMoving()
  {
    return (this.offsetX != 0) || (this.offsetY != 0);
  }

  public final int getRow()
  {
    return this.row;
  }

  public final int getColumn()
  {
    return this.column;
  }
}

package com.valroto.move;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Tools;

public final class Player
  implements Piece
{
  private int posX;
  private int posY;
  /**
   * Frame columns per animState. Row 0 holds column 2 then 3, three draws each. Row 1 shows
   * columns 0 and 1.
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
    this.posX = 0;
    this.posY = 0;
    this.frameWidth = 0;
    this.frameHeight = 0;
    this.offsetX = 0;
    this.offsetY = 0;
    this.frame = 0;
    // Starting at -1 lets the setState(0) below take effect, since setState ignores a state equal
    // to the current one.
    this.animState = -1;
    Image localImage = Tools.loadImage("/role.png");
    this.frameWidth = (localImage.getWidth() / 4);
    this.frameHeight = (localImage.getHeight() / 4);
    this.frameRow = 0;
    setState((byte)0);
  }

  public final void draw(Graphics paramGraphics)
  {
    // The slide offset shrinks by 4 per draw and snaps to 0 within 4, which returns to state 0. An
    // offset of -20 draws as -16, -12, -8, -4, 0.
    if (this.offsetX != 0)
    {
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
    // posY gives the screen x and posX the screen y.
    int i = GameScreen2.cellX(this.posY) + this.offsetX;
    int j = GameScreen2.cellY(this.posX) + this.offsetY;
    int k = frameTable[this.animState][this.frame];
    Tools.drawRegion(paramGraphics, Tools.loadImage("/role.png"), this.frameWidth * k, this.frameHeight * this.frameRow, this.frameWidth, this.frameHeight, 0, i + 10, j + 20, 33);
    this.frame += 1;
    this.frame %= frameTable[this.animState].length;
    // In state 1 the frame advances twice per draw, so with two frames it shows column 0 once and
    // then falls back to state 0.
    switch (this.animState)
    {
    case 1:
      this.frame += 1;
      if (this.frame < frameTable[this.animState].length)
        break;
      setState((byte)0);
    case 0:
    }
  }

  public final void setState(byte paramByte)
  {
    if (this.animState == paramByte)
      return;
    this.frame = 0;
    this.animState = paramByte;
  }

  public final void setFrameRow(byte paramByte)
  {
    this.frameRow = paramByte;
  }

  /**
   * The offset starts 20 pixels per step back toward the old cell. isMoving stays true until draw
   * brings both offsets to 0.
   */
  public final void move(int paramInt1, int paramInt2)
  {
    this.posX += paramInt1;
    this.posY += paramInt2;
    this.offsetY = (paramInt1 * -20);
    this.offsetX = (paramInt2 * -20);
  }

  public final void setPosition(int paramInt1, int paramInt2)
  {
    this.posX = paramInt1;
    this.posY = paramInt2;
  }

  public final boolean isMoving()
  {
    return (this.offsetX != 0) || (this.offsetY != 0);
  }

  public final int getPosX()
  {
    return this.posX;
  }

  public final int getPosY()
  {
    return this.posY;
  }
}

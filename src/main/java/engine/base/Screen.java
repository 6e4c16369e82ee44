/*
 * Base class for game screens. It copies the canvas size, sends state changes to onEnter, and
 * skips rendering while state is -1.
 */
package engine.base;

import javax.microedition.lcdui.Graphics;

public abstract class Screen extends Scene
{
  public int screenWidth;
  public int screenHeight;
  public static int sharedCounter = 0;
  public static int defaultDelay = 10;

  public Screen()
  {
    // The size is copied once here, so later size changes on the canvas are not seen by this
    // screen.
    this.screenWidth = GameCanvas.canvasWidth;
    this.screenHeight = GameCanvas.canvasHeight;
  }

  public abstract void render(Graphics g);

  public abstract void onEnter(int next);

  public final void tick()
  {
    super.tick();
  }

  public final void changeState(int next)
  {
    onEnter(next);
  }

  public final void paint(Graphics g)
  {
    // State -1 means the screen is not ready yet, so a message is printed and nothing is drawn.
    if (this.state == -1)
    {
      System.out.println("  myscreen  \u5c1a\u672a\u521d\u59cb\u5316  !!!!");
      return;
    }
    render(g);
  }
}

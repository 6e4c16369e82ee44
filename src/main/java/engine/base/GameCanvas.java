/*
 * Full-screen canvas that runs the game loop on its own thread and passes input and painting to
 * the current Screen. Key and pointer callbacks only record values. Once per frame, run turns the
 * recorded key into the public action fields, calls the screen's tick, repaints and then sleeps to
 * fill the frame time. All of this state is static, so screens read the input fields directly
 * during their tick.
 */
package engine.base;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.Platform;

public final class GameCanvas extends Canvas
  implements Runnable
{
  public static short canvasWidth;
  public static short canvasHeight;
  public static short initialHeight;
  public static boolean paused;
  public static boolean stopped;
  public static long frameStartTime;
  public static long frameElapsed;
  public static int frameNumber;
  public static String debugLabel = null;
  /**
   * Input results for one frame. run sets them before the screen's tick and resets them to 0 at
   * the start of the next frame.
   */
  public static int mappedAction;
  public static int mappedKey;
  public static int pressedAction;
  public static int newKeyMapped;
  private static boolean pointerDown;
  private static int pointerX;
  private static int pointerY;
  private static boolean dragging;
  private static int dragX;
  private static int dragY;
  private static int currentKey;
  private static int lastKey;
  public static short holdFrames;
  private static Screen currentScreen;
  private static int frameDelayMs;
  public static int leftSoftKey;
  public static int rightSoftKey;

  public GameCanvas(MIDlet midlet)
  {
    try
    {
      // Any exception from asking for the game action of codes -6 and 6 is ignored, and the
      // results are not used.
      getGameAction(-6);
    }
    catch (Exception e)
    {
    }
    try
    {
      getGameAction(6);
    }
    catch (Exception e)
    {
    }
    // The height is read before full-screen mode; sizeChanged compares it with canvasHeight.
    initialHeight = (short)getHeight();
    setFullScreenMode(true);
    canvasWidth = (short)getWidth();
    canvasHeight = (short)getHeight();
  }

  public final void run()
  {
    while (!stopped)
    {
      frameNumber += 1;
      // An exception thrown during a frame is dropped, and the loop goes on with the next frame.
      try
      {
        frameStartTime = System.currentTimeMillis();
        newKeyMapped = 0;
        pressedAction = 0;
        mappedKey = 0;
        mappedAction = 0;
        // A key that differs from the last one counts as a new press, and holdFrames starts again
        // from 0.
        if (lastKey != currentKey)
        {
          lastKey = currentKey;
          newKeyMapped = keyToGameAction(currentKey);
          holdFrames = 0;
        }
        else if (currentKey != 0)
        {
          holdFrames += 1;
        }
        else
        {
          holdFrames = 0;
        }
        mappedAction = keyToGameAction(currentKey);
        mappedKey = keyToAction(currentKey);
        // pressedAction is set only in the frame where a new key arrives.
        if (newKeyMapped != 0)
          pressedAction = keyToAction(currentKey);
        else
          pressedAction = 0;
        // Both keys are cleared at the end of every frame, so one key press is reported in a
        // single frame only.
        lastKey = (currentKey = 0);
        if (currentScreen != null)
          currentScreen.tick();
        // The pointer flag is cleared after the tick, so a touch is seen by one tick only.
        if (pointerDown)
          pointerDown = false;
        // Ticks still run while the canvas is hidden; only the painting stops.
        if (!paused)
        {
          repaint();
          serviceRepaints();
        }
        // keep each frame at least frameDelayMs long
        frameElapsed = (System.currentTimeMillis() - frameStartTime);
        // With the default 100 ms, a frame whose work took 30 ms sleeps for 70 ms, which gives
        // about ten frames a second.
        if (frameElapsed < frameDelayMs)
          Platform.sleep(frameDelayMs - frameElapsed);
        // The elapsed time is measured again so that it includes the sleep.
        frameElapsed = (System.currentTimeMillis() - frameStartTime);
      }
      catch (Exception e)
      {
      }
    }
  }

  public static void setScreen(Screen screen)
  {
    currentScreen = screen;
  }

  protected final void sizeChanged(int width, int height)
  {
    super.sizeChanged(width, height);
    // The stored size is updated only while canvasHeight still equals the height read before
    // full-screen mode. Once the two differ, later size changes are not recorded.
    if (initialHeight == canvasHeight)
    {
      canvasWidth = (short)width;
      canvasHeight = (short)height;
    }
  }

  public final void paint(Graphics g)
  {
    if (paused)
      return;
    if (currentScreen == null)
      return;
    currentScreen.paint(g);
  }

  /**
   * Hiding the canvas stops painting and drops any key that has not yet been handled.
   */
  public final void hideNotify()
  {
    paused = true;
    mappedAction = 0;
    lastKey = 0;
    currentKey = 0;
  }

  public final void showNotify()
  {
    paused = false;
    mappedAction = 0;
    lastKey = 0;
    currentKey = 0;
  }

  public final void keyPressed(int keyCode)
  {
    currentKey = keyCode;
  }

  private int keyToAction(int keyCode)
  {
    if (keyCode == 0)
      return 0;
    // The soft keys are checked before getGameAction and become 98 for right and 99 for left. By
    // default their codes are -7 and -6.
    if (keyCode == rightSoftKey)
      return 98;
    if (keyCode == leftSoftKey)
      return 99;
    // A key with no game action, such as a number key on some devices, is passed on as its code.
    int action = getGameAction(keyCode);
    return action != 0 ? action : keyCode;
  }

  public final void keyReleased(int keyCode)
  {
    // A release clears the key only if it is the key now recorded, so an earlier key's release
    // does not wipe a newer press.
    if (keyCode == currentKey)
      lastKey = (currentKey = 0);
  }

  private int keyToGameAction(int keyCode)
  {
    // The same mapping as keyToAction: a new press is seen for every key that is handed on.
    return keyToAction(keyCode);
  }

  public final void keyRepeated(int keyCode)
  {
  }

  protected final void pointerPressed(int x, int y)
  {
    pointerDown = true;
    pointerX = x;
    pointerY = y;
  }

  protected final void pointerReleased(int x, int y)
  {
    pointerDown = false;
    dragging = false;
  }

  /**
   * Only the latest drag point is kept; a release clears the dragging flag.
   */
  protected final void pointerDragged(int x, int y)
  {
    if (!dragging)
      dragging = true;
    dragX = x;
    dragY = y;
  }

  /**
   * The default frame time is 100 ms.
   */
  static
  {
    debugLabel = null;
    frameDelayMs = 100;
    leftSoftKey = -6;
    rightSoftKey = -7;
  }
}

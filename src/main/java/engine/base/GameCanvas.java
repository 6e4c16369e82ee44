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

  public GameCanvas(MIDlet paramMIDlet)
  {
    // The results are discarded, and any exception from an unmapped key code is ignored.
    try
    {
      getGameAction(-6);
    }
    catch (Exception localException1)
    {
    }
    try
    {
      getGameAction(6);
    }
    catch (Exception localException2)
    {
    }
    // This is the height before full-screen mode. sizeChanged adopts a new size only while
    // canvasHeight still equals it.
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
      // Exceptions within a frame are swallowed, so the loop runs until stopped is set.
      try
      {
        frameStartTime = System.currentTimeMillis();
        // Per-frame input is cleared first. newKeyMapped and pressedAction are non-zero only on
        // the frame a new key arrives.
        newKeyMapped = 0;
        pressedAction = 0;
        mappedKey = 0;
        mappedAction = 0;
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
        if (newKeyMapped != 0)
          pressedAction = keyToAction(currentKey);
        else
          pressedAction = 0;
        // Clearing both keys consumes the press, so the next frame sees no key unless keyPressed
        // fires again.
        lastKey = (currentKey = 0);
        // The screen ticks before the repaint, so each paint shows this frame's update.
        if (currentScreen != null)
          currentScreen.tick();
        // A pointer press stays visible to at most one tick.
        if (pointerDown)
          pointerDown = false;
        if (!paused)
        {
          repaint();
          serviceRepaints();
        }
        // keep each frame at least frameDelayMs long
        frameElapsed = (System.currentTimeMillis() - frameStartTime);
        if (frameElapsed < frameDelayMs)
          Platform.sleep(frameDelayMs - frameElapsed);
        // Measured again so frameElapsed includes the sleep. With 30 ms of work and a 100 ms
        // delay, the sleep is 70 ms.
        frameElapsed = (System.currentTimeMillis() - frameStartTime);
      }
      catch (Exception localException)
      {
      }
    }
  }

  public static void setScreen(Screen paramScreen)
  {
    currentScreen = paramScreen;
  }

  protected final void sizeChanged(int paramInt1, int paramInt2)
  {
    super.sizeChanged(paramInt1, paramInt2);
    if (initialHeight == canvasHeight)
    {
      canvasWidth = (short)paramInt1;
      canvasHeight = (short)paramInt2;
    }
  }

  public final void paint(Graphics paramGraphics)
  {
    // Nothing is painted while paused or before a screen is set.
    if (paused)
      return;
    if (currentScreen == null)
      return;
    currentScreen.paint(paramGraphics);
  }

  public final void hideNotify()
  {
    // Key state is dropped on hide and show so a key held across the pause is not replayed.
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

  public final void keyPressed(int paramInt)
  {
    currentKey = paramInt;
  }

  private int keyToAction(int paramInt)
  {
    if (paramInt == 0)
      return 0;
    // Soft keys map to 98 (right) and 99 (left) ahead of getGameAction, and 0 means no key.
    if (paramInt == rightSoftKey)
      return 98;
    if (paramInt == leftSoftKey)
      return 99;
    // A key with no game action, such as a number key on some devices, is passed on as its code.
    int i = getGameAction(paramInt);
    return i != 0 ? i : paramInt;
  }

  public final void keyReleased(int paramInt)
  {
    // Only releasing the current key clears it.
    if (paramInt == currentKey)
      lastKey = (currentKey = 0);
  }

  private int keyToGameAction(int paramInt)
  {
    // The same mapping as keyToAction: a new press is seen for every key that is handed on.
    return keyToAction(paramInt);
  }

  public final void keyRepeated(int paramInt)
  {
  }

  protected final void pointerPressed(int paramInt1, int paramInt2)
  {
    pointerDown = true;
    pointerX = paramInt1;
    pointerY = paramInt2;
  }

  protected final void pointerReleased(int paramInt1, int paramInt2)
  {
    pointerDown = false;
    dragging = false;
  }

  protected final void pointerDragged(int paramInt1, int paramInt2)
  {
    if (!dragging)
      dragging = true;
    dragX = paramInt1;
    dragY = paramInt2;
  }

  static
  {
    debugLabel = null;
    // A 100 ms frame caps the loop near 10 frames per second. -6 and -7 are the soft key codes
    // tested in the key mapping.
    frameDelayMs = 100;
    leftSoftKey = -6;
    rightSoftKey = -7;
  }
}

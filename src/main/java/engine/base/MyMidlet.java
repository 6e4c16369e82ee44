package engine.base;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import unnamed.Platform;

public class MyMidlet extends MIDlet
  implements CommandListener
{
  /**
   * Set by the constructor so other code can reach the running MIDlet.
   */
  public static MyMidlet instance;
  public GameCanvas canvas;
  public Display display;
  private Form logForm;
  private Command backCommand;
  private Command clearCommand;

  public MyMidlet()
  {
    instance = this;
    this.display = Display.getDisplay(this);
    this.canvas = new GameCanvas(this);
  }

  public void startApp()
  {
    Display.getDisplay(this).setCurrent(this.canvas);
  }

  public final void showGame()
  {
    Display.getDisplay(this).setCurrent(this.canvas);
    // Full-screen mode is reapplied each time the game canvas is shown again.
    this.canvas.setFullScreenMode(true);
  }

  public final void show(Displayable paramDisplayable)
  {
    Display.getDisplay(this).setCurrent(paramDisplayable);
  }

  public void pauseApp()
  {
  }

  public void destroyApp(boolean paramBoolean)
  {
  }

  /**
   * Only commands from the log form are handled. Back returns to the game. Clear empties the form,
   * first building it with Clear (OK type), Back (BACK type) and this listener if it does not
   * exist.
   */
  public void commandAction(Command paramCommand, Displayable paramDisplayable)
  {
    Platform.log(" commandAction     " + paramDisplayable);
    if (paramDisplayable == this.logForm)
    {
      if (paramCommand == this.backCommand)
      {
        showGame();
        return;
      }
      if (paramCommand == this.clearCommand)
      {
        if (this.logForm == null)
        {
          this.logForm = new Form("LOG", null);
          this.logForm.addCommand(this.clearCommand == null ? (this.clearCommand = new Command("\u6e05\u9664", 4, 0)) : this.clearCommand);
          this.logForm.addCommand(this.backCommand == null ? (this.backCommand = new Command("\u8fd4\u56de", 2, 0)) : this.backCommand);
          this.logForm.setCommandListener(this);
        }
        this.logForm.deleteAll();
      }
    }
  }
}

/*
 * The MIDlet builds the game canvas and puts it on the display when the application starts. It
 * keeps a static reference to itself so that other code can switch displays through show and
 * showGame. It also handles the commands of a text log form, where one command goes back to the
 * game and the other empties the form.
 */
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
  public static MyMidlet instance;
  public GameCanvas canvas;
  public Display display;
  private Form logForm;
  private Command backCommand;
  private Command clearCommand;

  public MyMidlet()
  {
    // A static reference to the one running MIDlet.
    instance = this;
    this.display = Display.getDisplay(this);
    // Building the canvas already switches it to full-screen mode.
    this.canvas = new GameCanvas(this);
  }

  public void startApp()
  {
    Display.getDisplay(this).setCurrent(this.canvas);
  }

  public final void showGame()
  {
    Display.getDisplay(this).setCurrent(this.canvas);
    // Full-screen mode is set again each time the game comes back, after another displayable has
    // been shown.
    this.canvas.setFullScreenMode(true);
  }

  public final void show(Displayable displayable)
  {
    Display.getDisplay(this).setCurrent(displayable);
  }

  public void pauseApp()
  {
  }

  public void destroyApp(boolean unconditional)
  {
  }

  public void commandAction(Command command, Displayable displayable)
  {
    // Every command is logged, whichever display it came from.
    Platform.log(" commandAction     " + displayable);
    // Commands from any displayable other than the log form are ignored.
    if (displayable == this.logForm)
    {
      if (command == this.backCommand)
      {
        showGame();
        return;
      }
      if (command == this.clearCommand)
      {
        // If the form does not exist yet, it is built with the two commands, each made on first
        // use, and with this MIDlet as the listener. It is then emptied.
        if (this.logForm == null)
        {
          this.logForm = new Form("LOG", null);
          this.logForm.addCommand(this.clearCommand == null ? (this.clearCommand = new Command("\u6e05\u9664", Command.OK, 0)) : this.clearCommand);
          this.logForm.addCommand(this.backCommand == null ? (this.backCommand = new Command("\u8fd4\u56de", Command.BACK, 0)) : this.backCommand);
          this.logForm.setCommandListener(this);
        }
        this.logForm.deleteAll();
      }
    }
  }
}

/*
 * Starts the engine's own MIDlet headless and checks display switching. Its canvas comes up first,
 * a command from another displayable is ignored, and a command on the log form returns to the
 * canvas.
 */
package engine.base;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.app.Headless;

public class MyMidletTest {
	@Test
	public void engineMidletShowsItsCanvasAndBackReturnsToIt() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "engine.base.MyMidlet" });
		// Polls up to 100 times at 50 ms until the MIDlet has shown something.
		for (int i = 0; i < 100 && (MyMidlet.instance == null || MyMidlet.instance.display.getCurrent() == null); i++)
			Thread.sleep(50);
		MyMidlet midlet = MyMidlet.instance;
		assertSame(midlet.canvas, Display.getDisplay(midlet).getCurrent());

		Form other = new Form("other");
		midlet.show(other);
		midlet.commandAction(new Command("x", Command.OK, 0), midlet.canvas); // not the log form: ignored
		Thread.sleep(300);
		assertSame(other, Display.getDisplay(midlet).getCurrent());
		midlet.commandAction(null, null); // back on the log form, which is not built yet
		Thread.sleep(300);
		assertSame(midlet.canvas, Display.getDisplay(midlet).getCurrent());
	}
}

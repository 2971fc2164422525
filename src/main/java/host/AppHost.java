package host;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/*
 * The game's glue to its host: the running MIDlet, its display and its end.
 */
public class AppHost {

	public static MIDlet midlet;

	public static void setCurrent(Displayable d) {
		Display.getDisplay(midlet).setCurrent(d);
	}

	public static void exit(int code) {
		midlet.notifyDestroyed();
	}
}

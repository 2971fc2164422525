/*
 * Connects the MIDlet lifecycle to the game. The first startApp builds the display and the game,
 * and every start shows the game; pauseApp pauses it, and destroyApp cleans it up and reports
 * destruction.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class ES extends MIDlet {
	private Display display;
	private SniperGame game;
	private boolean started;

	public void initGame() {
		this.display = Display.getDisplay(this);
		this.game = new SniperGame(this.display);
	}

	public void runGame() throws MIDletStateChangeException {
		// startApp can run again after a pause; this guard keeps a single game instance.
		if (!started) {
			started = true;
			initGame();
		}
		game.showInDisplay();
	}

	public void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
		game.cleanup();
		notifyDestroyed();
	}

	public void pauseApp() {
		game.pauseGame();
	}

	public void startApp() throws MIDletStateChangeException {
		runGame();
	}

	public ES() {
	}
}

/*
 * pauseApp brings up the pause screen, with a white top-left pixel. startApp keeps the same canvas
 * current, and fire resumes play. destroyApp stops the frame timer and ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class LifecycleTest extends MidletHarness {

	@Test
	public void pauseAppPausesStartAppResumesTheSameGameDestroyAppEndsIt() throws Exception {
		newGame();
		midlet.pauseApp();
		waitFor("PAUSE", () -> game.paused && pixel(0, 0) == 0xffffff);
		midlet.startApp();
		assertSame(game, Display.getDisplay(midlet).getCurrent());
		press(fire);
		waitFor("play again", () -> !game.paused);

		midlet.destroyApp(true);
		// This time stays fixed once the paint task no longer runs.
		long last = game.paintTask.scheduledExecutionTime();
		frames(10);
		assertEquals("the frame timer stopped", last, game.paintTask.scheduledExecutionTime());
		waitFor("the MIDlet ended", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}

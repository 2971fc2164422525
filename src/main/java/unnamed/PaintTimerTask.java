/*
 * A timer task that asks its canvas to repaint each time the timer fires.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

public class PaintTimerTask extends TimerTask {

	public Canvas canvas;

	public PaintTimerTask(Canvas c) {
		canvas = c;
	}

	public void run() {
		canvas.repaint();
	}
}

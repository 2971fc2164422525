/*
 * Shows a black screen with the logo until timeLeft runs out, then stops drawing it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * Provides an opening presentation before the game actually starts.
 */
public class Presentation {

	public boolean visible = true;

	public int timeLeft = 60;

	public void render(Graphics g) {
		if (this.visible == true) {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, SniperGame.screenWidth, SniperGame.screenHeight);

			g.drawImage(SniperGame.logoImage, 0, 0, Graphics.TOP
					| Graphics.LEFT);
		}

		this.tick();
	}

	/**
	 * Starting at 60, timeLeft reaches -1 on the 61st call, so the logo is drawn on 61 renders.
	 */
	public void tick() {
		if (this.timeLeft >= 0) {
			this.timeLeft = this.timeLeft - 1;
		}

		if (this.timeLeft < 0) {
			this.visible = false;
		}
	}

}

package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadGraphics {

	public Image image;
	public int frameWidth;
	public int frameHeight;

	public LoadGraphics() {

	}

	/**
	 * If loading fails the error is printed and the image passed in is kept.
	 */
	public LoadGraphics(Image imgSrc, String imgSrcArg, int frameWidthArg,
			int frameHeightArg) {
		try {
			// The name maps to a PNG at the root of the resources, e.g. "x" becomes "/x.png".
			imgSrc = Image.createImage("/" + imgSrcArg + ".png");
		} catch (IOException e) {
			System.out.println(e.toString());
		}

		this.image = imgSrc;
		this.frameWidth = frameWidthArg;
		this.frameHeight = frameHeightArg;
	}

	public void drawFrame(int x, int y, int phaseID, int frameID, Graphics g) {
		// Clip to a single frame of the sprite sheet
		g.setClip(x, y, this.frameWidth, this.frameHeight);

		// phaseID picks the column and frameID the row, e.g. with 20x20 frames, phase 2 frame 1
		// shows the sheet area at (40, 20).
		int offsetX = x - (phaseID * this.frameWidth);
		int offsetY = y - (frameID * this.frameHeight);

		// Draw the frame with respect to the frameID and phaseID offset values
		g.drawImage(this.image, offsetX, offsetY, Graphics.TOP | Graphics.LEFT);
		// Reset the clip
		g.setClip(0, 0, SniperGame.screenWidth, SniperGame.screenHeight);
	}
}

/*
 * Draws a frame from the shared object sprite sheets on every level except level 2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Scn_Obj {

	public void drawObject(int spriteID, int x, int y, int phaseID, int frameID,
			Graphics g) {
		// Objects are not drawn on level 2
		if (SniperGame.levelNumber != 2) {
			SniperGame.objectSprites[spriteID].drawFrame(x, y, phaseID, frameID,
					g);
		}
	}
}

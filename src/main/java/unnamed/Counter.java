package unnamed;

import javax.microedition.lcdui.Graphics;

public class Counter {

	// Enemy totals (levels 1-5)
	public int[] enemyTotals = { 60, 60, 100, 90, 80 };

	public int enemiesKilled = 0;

	/*
	 * Draw the ammo bar, the number of enemies left and the player's lives.
	 */
	public void paintHud(Graphics g) {
		// Display the current ammo

		// Draw the ammo box
		g.setColor(0, 0, 0);
		// Each unit of ammo capacity takes 3 pixels, e.g. a capacity of 20 gives a 60-pixel bar.
		int boxWidth = 3 * SniperGame.player.ammoCapacity;
		int boxX = SniperGame.offsetX
				+ (SniperGame.screenWidth - (boxWidth)) / 2 - 1;
		// The black box starts 1 pixel left of and above the bars and is 2 pixels wider and
		// taller, leaving a 1-pixel border.
		int boxY = SniperGame.offsetY + 144 + 5 - 1;
		int boxHeight = 5 + 2;
		g.fillRect(boxX, boxY, boxWidth + 2, boxHeight);

		// Draw the ammo capacity bar
		g.setColor(255, 0, 0);
		g.fillRect(
				SniperGame.offsetX
						+ (SniperGame.screenWidth - (3 * SniperGame.player.ammoCapacity)) / 2,
				SniperGame.offsetY + 144 + 5,
				3 * SniperGame.player.ammoCapacity, 5);

		// Draw the ammo remaining bar
		g.setColor(255, 255, 0);
		// Drawn after the red bar so the remaining ammo covers it from the left, e.g. 12 of 20
		// rounds gives 36 of 60 pixels.
		g.fillRect(
				SniperGame.offsetX
						+ (SniperGame.screenWidth - (3 * SniperGame.player.ammoCapacity)) / 2,
				SniperGame.offsetY + 144 + 5, 3 * SniperGame.player.ammo, 5);

		// levelNumber must be 1-5 here, since it indexes enemyTotals with levelNumber - 1.
		g.setColor(0, 0, 0);
		// Draw a text string and display the number of enemies left
		g.drawString(
				"Enemies left: "
						+ (enemyTotals[SniperGame.levelNumber - 1] - this.enemiesKilled),
				SniperGame.offsetX
						+ (SniperGame.screenWidth - (3 * SniperGame.player.ammoCapacity))
						/ 2, SniperGame.offsetY + 144 + 5 + 10, Graphics.TOP
						| Graphics.LEFT);

		// Draw the player's lives below
		g.drawString("Lives left: " + SniperGame.player.lives,
				SniperGame.offsetX
						+ (SniperGame.screenWidth - (3 * SniperGame.player.ammoCapacity))
						/ 2, SniperGame.offsetY + 144 + 5 + 25, Graphics.TOP
						| Graphics.LEFT);

		// Draw a prompt
		if (SniperGame.slashPrompt == true) {
			g.setColor(0, 0, 0);
			g.drawString("!! SLASH HIM (press key '0') !!",
					SniperGame.screenWidth / 2, SniperGame.offsetY + 144 + 5
							+ 40, Graphics.TOP | Graphics.HCENTER);
		}
	}

}

/*
 * Holding an arrow key moves the crosshair. It stops when the key is released. Its centre is held
 * at the left, top and right screen edges, and at y 144 at the bottom of the play field. Both are
 * checked by polling the player's position.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AimTest extends MidletHarness {

	@Test
	public void arrowsMoveTheCrosshairWhileHeldAndItStaysInThePlayField() throws Exception {
		newGame();
		Player p = SniperGame.player;
		int x = p.posX;
		hold(right, "the crosshair moving right", () -> p.posX >= x + 12);
		frames(3);
		int stopped = p.posX;
		frames(10);
		assertEquals("stops on release", stopped, p.posX);

		// The moving flag must also be off, so the wait ends only once the game has stopped the
		// motion at the edge.
		hold(left, "the left edge", () -> !p.movingLeft && p.posX + p.width / 2 <= 0);
		hold(up, "the top edge", () -> !p.movingUp && p.posY + p.height / 2 <= 0);
		frames(5);
		assertEquals(0, p.posX + p.width / 2);
		assertEquals(0, p.posY + p.height / 2);
		hold(right, "the right edge", () -> !p.movingRight && p.posX + p.width / 2 >= SniperGame.screenWidth);
		hold(down, "the bottom of the play field", () -> !p.movingDown && p.posY + p.height / 2 >= 144);
		frames(5);
		assertEquals(SniperGame.screenWidth, p.posX + p.width / 2);
		assertEquals(144, p.posY + p.height / 2);
	}
}

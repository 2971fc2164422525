/*
 * At the level 1 target briefing, only key 0 starts play, with 5 lives, full ammo and 60 enemies.
 * After faking 21 kills and exiting through the pause menu, a new game starts from 60 again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest extends MidletHarness {

	@Test
	public void key0AtTheTargetStartsLevel1FromAFreshCount() throws Exception {
		titleMenu();
		press(fire);
		waitFor("the target", () -> "Target: Cpt. Rune".equals(game.targetText) && !game.introActive);
		// other keys there do nothing
		press(fire);
		press('5');
		press(left);
		frames(10);
		assertTrue(SniperGame.briefing);
		assertEquals(1, SniperGame.loadPhase);
		press('0');
		waitFor("play", () -> playing());
		assertEquals(1, SniperGame.levelNumber);
		assertEquals(5, SniperGame.player.lives);
		assertEquals(SniperGame.player.ammoCapacity, SniperGame.player.ammo);
		assertEquals(60, enemiesLeft());

		// the game ends with kills; the next one starts from 60 again
		SniperGame.counter.enemiesKilled = 21;
		press('3');
		waitFor("the pause menu", () -> game.paused);
		// Down moves to the exit entry, whose fire returns to the logo and then the title menu.
		press(down);
		press(fire);
		newGame();
		assertEquals(60, enemiesLeft());
	}
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArrowTest extends MidletHarness {

	@Test
	public void fireKillsTheEnemyUnderTheCrosshairUnlessATreeCoversIt() throws Exception {
		newGame();
		// slot 0 is never the tier-0 enemy; keep it out of the last slot too
		respawnLastSlot(false);
		Enemies e = SniperGame.enemies[0];
		assertTrue(e.tier > 0);

		// empty sky: the shot kills nothing
		aim(88, 10);
		game.keyPressed(fire);
		frames(10);
		game.keyReleased(fire);
		// Fire was held ten frames; the shot must not touch an enemy, so level 1's 60 stays.
		assertFalse(e.dying);
		assertEquals(60, enemiesLeft());

		// behind level 1's right-hand tree the tree takes the shot
		e.posX = SniperGame.screenWidth - e.width;
		aim(e.posX + e.width / 2, e.posY + e.height / 2);
		// Holds fire until the shot is resolved.
		hold(fire, "the tree taking the shot", () -> !SniperGame.player.shotPending);
		assertFalse(e.dying);
		assertFalse(SniperGame.slashPrompt);
		assertEquals(60, enemiesLeft());

		// At x 70 nothing covers it, so the same hold kills it and the count drops to 59.
		e = SniperGame.enemies[0];
		e.posX = 70;
		aim(e.posX + e.width / 2, e.posY + e.height / 2);
		hold(fire, "the kill", () -> enemiesLeft() == 59);
		assertTrue(e.removed);
	}
}

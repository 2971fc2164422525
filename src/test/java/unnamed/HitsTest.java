package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class HitsTest extends MidletHarness {

	@Test
	public void hitsDrainAmmoThenLivesThenEndTheGame() throws Exception {
		newGame();
		Player p = SniperGame.player;
		waitFor("a hit", () -> p.ammo < p.ammoCapacity);

		// the hit that empties the bar costs a life and refills it
		p.ammo = 1;
		waitFor("a life lost", () -> p.lives == 4 && p.ammo == p.ammoCapacity);

		// with no lives left it stays empty: GAME OVER
		p.lives = 0;
		p.ammo = 1;
		waitFor("GAME OVER", () -> SniperGame.screenState == 4);
		assertFalse(SniperGame.gameWon);
		press('0');
		waitFor("the logo", () -> SniperGame.screenState == 1);
		titleMenu();
	}
}

package unnamed;

import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class HitsTest extends MidletHarness {

	@Test
	public void hitsDrainAmmoThenLivesThenEndTheGame() throws Exception {
		newGame();
		Player p = SniperGame.player;
		// Waits for the game's own enemy fire to land; no hit is forced.
		waitFor("a hit", () -> p.ammo < p.ammoCapacity);

		// the hit that empties the bar costs a life and refills it
		p.ammo = 1;
		waitFor("a life lost", () -> p.lives == 4 && p.ammo == p.ammoCapacity);

		// with no lives left it stays empty: GAME OVER
		p.lives = 0;
		p.ammo = 1;
		waitFor("GAME OVER", () -> SniperGame.screenState == 4);
		assertFalse(SniperGame.gameWon);
		// Key 0 leaves GAME OVER for the logo, then the title menu.
		press('0');
		waitFor("the logo", () -> SniperGame.screenState == 1);
		titleMenu();
	}

	@Test
	public void gameOverTakesKey0AfterKey0SkippedTheBriefingsLoading() throws Exception {
		open(0);
		// key 0 in the frame that opens the briefing, before its loading frame
		final Display display = Display.getDisplay(midlet);
		// Re-queues itself each serial call until screenState is 3, so key 0 lands in the frame
		// the briefing opens.
		display.callSerially(new Runnable() {
			public void run() {
				if (SniperGame.screenState == 3) {
					press('0');
				} else {
					display.callSerially(this);
				}
			}
		});
		// loadPhase 1 with assets not loaded means key 0 skipped the briefing's loading.
		waitFor("the target", () -> SniperGame.screenState == 3 && SniperGame.briefing && !game.introActive
				&& SniperGame.loadPhase == 1);
		assertFalse(game.assetsLoaded);
		press('0');
		waitFor("play", () -> playing());
		SniperGame.player.lives = 0;
		SniperGame.player.ammo = 0;
		// GAME OVER must load its own assets before it takes key 0.
		waitFor("GAME OVER taking key 0", () -> SniperGame.screenState == 4 && game.assetsLoaded);
		press('0');
		waitFor("the logo", () -> SniperGame.screenState == 1);
		titleMenu();
	}
}

/*
 * Key 3 pauses play and freezes enemy movement. The first pause entry resumes, with the ammo and
 * the same enemy as they were. The second pause entry exits to the logo and then the title menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PauseTest extends MidletHarness {

	@Test
	public void key3PausesResumeReturnsToPlayAndExitToTheTitle() throws Exception {
		newGame();
		press('3');
		waitFor("PAUSE", () -> game.paused);
		Enemies e = SniperGame.enemies[0];
		int x = e.posX;
		int ammo = SniperGame.player.ammo;
		press(up);
		// From entry 0, up wraps round to entry 1.
		assertEquals(1, game.menuIndex);
		press(down);
		assertEquals(0, game.menuIndex);
		frames(20);
		assertEquals("nothing moves while paused", x, e.posX);

		press(fire);
		waitFor("play again", () -> !game.paused);
		assertEquals(ammo, SniperGame.player.ammo);
		waitFor("the enemy moving on from where it was", () -> e.posX != x);
		assertSame(e, SniperGame.enemies[0]);
		assertFalse(SniperGame.briefing);

		press('3');
		waitFor("PAUSE", () -> game.paused);
		press(down);
		press(fire);
		waitFor("the logo", () -> SniperGame.screenState == 1);
		titleMenu();
	}
}

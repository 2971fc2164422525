/*
 * Jumps from the briefing to level 5 and fakes its 80 kills. The won ending must follow with its
 * image loaded, and key 0 then returns to the logo and the title menu.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class WinTest extends MidletHarness {

	@Test
	public void afterLevel5TheEndingShowsAndKey0ReturnsToTheTitle() throws Exception {
		titleMenu();
		press(fire);
		waitFor("the target", () -> !game.introActive && SniperGame.loadPhase == 1);
		// skip to the last level
		SniperGame.levelNumber = 5;
		waitFor("the last target", () -> "Mission: Rescue the elves".equals(game.targetText));
		press('0');
		waitFor("level 5", () -> playing());
		SniperGame.counter.enemiesKilled = 80;
		waitFor("the ending over s5.png", () -> SniperGame.screenState == 4 && SniperGame.gameWon
				&& game.assetsLoaded);
		assertNotNull(game.screenImage);
		press('0');
		waitFor("the logo", () -> SniperGame.screenState == 1);
		titleMenu();
	}
}

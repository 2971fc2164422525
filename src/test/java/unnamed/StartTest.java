/*
 * Waits for the logo with fewer than 60 frames left and checks its colour. The title menu must not
 * arrive sooner than those frames at 20 ms each. It must arrive with its image and sprites loaded
 * and the cursor on entry 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends MidletHarness {

	@Test
	public void showsTheLogoFor60FramesThenTheTitleMenu() throws Exception {
		waitFor("the logo", () -> SniperGame.loadStage == 3 && SniperGame.screenState == 1
				&& game.presentation.timeLeft < 60);
		int framesLeft = game.presentation.timeLeft;
		long shown = System.currentTimeMillis();
		assertEquals("orama.png", 0x1e285a, pixel(0, 0));
		titleMenu();
		// paced by the 20 ms frame timer, not by the host's top speed
		assertTrue(System.currentTimeMillis() - shown >= (framesLeft - 5) * 20L);
		assertFalse(game.presentation.visible);
		assertNotNull(game.screenImage);
		assertNotNull(SniperGame.menuSprites);
		waitFor("mainscreen.png drawn", () -> pixel(0, 0) == 0x286e3c);
		assertEquals(0, game.titleCursor);
	}
}

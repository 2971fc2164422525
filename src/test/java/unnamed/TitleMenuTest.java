/*
 * Left and right move the cursor round the title menu's three entries, wrapping at the ends. Fire
 * on entry 1 or 2 opens the manual or the credits, which any key closes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TitleMenuTest extends MidletHarness {

	@Test
	public void leftAndRightMoveTheCursorRoundItsThreeEntries() throws Exception {
		titleMenu();
		int start = game.titleCursor;
		press(left);
		// From 0, left gives (0 + 2) % 3 = 2, two rights give 1, and three more come back to 1.
		assertEquals((start + 2) % 3, game.titleCursor);
		press(right);
		press(right);
		assertEquals((start + 1) % 3, game.titleCursor);
		press(right);
		press(right);
		press(right);
		assertEquals((start + 1) % 3, game.titleCursor);
	}

	@Test
	public void fireOpensTheManualAndAnyKeyReturns() throws Exception {
		open(1);
		waitFor("the manual", () -> game.menuState == 2);
		press('7');
		titleMenu();
	}

	@Test
	public void fireOpensTheCreditsAndAnyKeyReturns() throws Exception {
		open(2);
		waitFor("the credits", () -> game.menuState == 3);
		press(down);
		titleMenu();
	}
}

/*
 * Plays through all five levels by setting the kill counter to each level's remaining total. Each
 * story screen's motive line and image are checked, and key 0 passes the story and then the next
 * target. Every level must start from a zero count, and after level 5 the won ending must follow.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class LevelsTest extends MidletHarness {

	/**
	 * TARGETS[i] is the briefing that opens level i + 2, and MOTIVES[i] is the story shown after
	 * level i.
	 */
	static final String[] TARGETS = { "Target: Lord Garn", "Target: General Yun", "Target: Prison guard",
			"Mission: Rescue the elves" };

	static final String[] MOTIVES = { "Captain Rune eliminated. Motive:", "Lord Garn eliminated. Motive:",
			"General Yun eliminated. Motive:", "Prison guard eliminated. Motive:" };

	@Test
	public void killingALevelsTotalLeadsThroughTheStoryToTheNextOfFiveLevels() throws Exception {
		newGame();
		String[] levels = new String[5];
		for (int level = 1; level <= 5; level++) {
			final int next = level + 1;
			// total, enemy damage, delay and the first scene object's place
			levels[level - 1] = enemiesLeft() + " " + game.enemyDamage + " " + game.enemyDelay + " "
					+ SniperGame.pathPositions[0][0];
			SniperGame.counter.enemiesKilled = enemiesLeft();
			if (level == 5) {
				break;
			}
			waitFor("the story screen", () -> SniperGame.levelNumber == next && game.assetsLoaded);
			assertEquals(MOTIVES[level - 1], game.motiveLines[0]);
			assertNotNull("s" + level + ".png", game.screenImage);
			press('0');
			waitFor("the next target", () -> !game.introActive && TARGETS[next - 2].equals(game.targetText));
			press('0');
			waitFor("level " + next, () -> playing());
			assertEquals(0, SniperGame.counter.enemiesKilled);
		}
		// Level 3's entry, for instance, means 100 enemies, damage 2, delay 100 and a first scene
		// object at 90.
		assertArrayEquals(new String[] { "60 1 130 0", "60 2 110 -10", "100 2 100 90", "90 3 90 30", "80 4 80 -10" },
				levels);
		waitFor("the ending", () -> SniperGame.screenState == 4 && SniperGame.gameWon);
	}
}

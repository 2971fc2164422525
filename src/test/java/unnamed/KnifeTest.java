/*
 * Forces a tier-0 enemy into the last slot and checks the knife flow. While that enemy is up,
 * arrows are blocked, and fire on another enemy only raises the slash prompt. Key 0 then slashes
 * and kills it. An unslashed tier-0 enemy sinks offscreen without counting as a kill, and this
 * clears both the prompt and the block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KnifeTest extends MidletHarness {

	@Test
	public void fireBringsTheSlashPromptAndKey0SlashesTheRisenEnemy() throws Exception {
		newGame();
		respawnLastSlot(true);
		// respawnLastSlot only waits for the enemy to be drawn into the slot; arrowsBlocked shows
		// it has actually risen.
		waitFor("the tier-0 enemy up", () -> SniperGame.arrowsBlocked);
		Enemies knifeEnemy = SniperGame.enemies[SniperGame.enemySlots - 1];
		assertEquals(0, knifeEnemy.tier);

		// while it is up, an arrow on another enemy only brings the prompt
		Enemies other = SniperGame.enemies[0];
		other.posX = 70;
		aim(other.posX + other.width / 2, other.posY + other.height / 2);
		hold(fire, "!! SLASH HIM (press key '0') !!", () -> SniperGame.slashPrompt);
		assertFalse(other.dying);

		hold('0', "the slash", () -> SniperGame.player.slashing);
		waitFor("the kill", () -> enemiesLeft() == 59);
		assertTrue(knifeEnemy.removed);
		assertFalse(SniperGame.slashPrompt);
		assertFalse(SniperGame.arrowsBlocked);

		// unslashed, the next one hits, then sinks away and gives the arrows back
		respawnLastSlot(true);
		Enemies next = SniperGame.enemies[SniperGame.enemySlots - 1];
		waitFor("the next tier-0 enemy up", () -> SniperGame.arrowsBlocked);
		hold(fire, "the prompt", () -> SniperGame.slashPrompt);
		waitFor("it to sink away", () -> next.offscreen);
		// Offscreen but not removed means it left rather than died, so the count stays at 59.
		assertFalse(next.removed);
		assertEquals(59, enemiesLeft());
		assertFalse(SniperGame.slashPrompt);
		assertFalse(SniperGame.arrowsBlocked);
	}
}

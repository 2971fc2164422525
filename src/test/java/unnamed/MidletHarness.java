package unnamed;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;

/*
 * Runs the real MIDlet in MicroEmulator's headless host, in the test's own JVM
 * (one JVM a test class), and plays it as a player would: keys, and polls.
 */
public abstract class MidletHarness {

	/**
	 * Static because one MIDlet runs for the whole test class.
	 */
	static ES midlet;

	static SniperGame game;

	static int up, down, left, right, fire;

	interface State {
		boolean holds();
	}

	@BeforeClass
	public static void startMidlet() throws Exception {
		// Set before MicroEmulator starts, so no window is needed.
		System.setProperty("java.awt.headless", "true");
		// The system class loader makes the MIDlet's classes the ones the test casts to and reads
		// statics from.
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "unnamed.ES" });
		waitFor("the game on the display", () -> MIDletBridge.getCurrentMIDlet() instanceof ES
				&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof SniperGame);
		midlet = (ES) MIDletBridge.getCurrentMIDlet();
		game = (SniperGame) Display.getDisplay(midlet).getCurrent();
		// Game-action key codes come from the canvas.
		up = game.getKeyCode(Canvas.UP);
		down = game.getKeyCode(Canvas.DOWN);
		left = game.getKeyCode(Canvas.LEFT);
		right = game.getKeyCode(Canvas.RIGHT);
		fire = game.getKeyCode(Canvas.FIRE);
	}

	/**
	 * Polls every 5 ms; fails with what after 20 seconds.
	 */
	static void waitFor(String what, State state) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!state.holds()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	/**
	 * Press and release with no frame between, so the game must act on the press itself.
	 */
	static void press(int key) {
		game.keyPressed(key);
		game.keyReleased(key);
	}

	// holds the key until the game shows the state
	static void hold(int key, String what, State state) throws InterruptedException {
		game.keyPressed(key);
		try {
			waitFor(what, state);
		} finally {
			game.keyReleased(key);
		}
	}

	// lets the game run some frames, for what must not happen
	static void frames(int n) throws InterruptedException {
		// One frame is 20 ms, the frame timer's period.
		Thread.sleep(n * 20L);
	}

	static void titleMenu() throws InterruptedException {
		waitFor("the title menu", () -> SniperGame.screenState == 2 && game.menuState == 0);
	}

	// FIRE on a title menu entry
	static void open(int entry) throws InterruptedException {
		titleMenu();
		// Right wraps round the three entries, so this always reaches entry.
		while (game.titleCursor != entry) {
			press(right);
		}
		press(fire);
	}

	// from the title menu to level 1's play
	static void newGame() throws InterruptedException {
		open(0);
		waitFor("the target screen", () -> SniperGame.briefing && !game.introActive && SniperGame.loadPhase == 1
				&& "Target: Cpt. Rune".equals(game.targetText));
		press('0');
		waitFor("play", () -> playing());
	}

	// past the level's loading, with its first enemies out
	static boolean playing() {
		Enemies first = SniperGame.enemies[0];
		// The first slot is null until the level has loaded.
		return SniperGame.screenState == 3 && !SniperGame.briefing && first != null && !first.offscreen;
	}

	// the last slot is the one that may draw the tier-0 enemy:
	// let the game respawn it until it draws that enemy, or another
	static void respawnLastSlot(boolean tier0) throws InterruptedException {
		waitFor(tier0 ? "a tier-0 enemy" : "no tier-0 enemy", () -> {
			Enemies last = SniperGame.enemies[SniperGame.enemySlots - 1];
			if (!last.offscreen && (last.tier == 0) != tier0) {
				// Marking the wrong draw removed makes the game respawn the slot.
				last.removed = true;
			}
			return !last.removed && !last.offscreen && (last.tier == 0) == tier0;
		});
	}

	// puts the crosshair's centre on x, y
	static void aim(int x, int y) {
		// posX and posY are the crosshair's top-left corner.
		SniperGame.player.posX = x - SniperGame.player.width / 2;
		SniperGame.player.posY = y - SniperGame.player.height / 2;
	}

	// what the game last drew at x, y, as 0xRRGGBB
	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		// Reads the game's back buffer; the mask drops alpha.
		game.offscreenImage.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	static int enemiesLeft() {
		// enemyTotals holds level 1 at index 0.
		return SniperGame.counter.enemyTotals[SniperGame.levelNumber - 1] - SniperGame.counter.enemiesKilled;
	}
}

/*
 * Models the crosshair the player moves and the slash attack it can trigger. Input methods only
 * set or clear flags. render draws either the crosshair or the slash animation and then runs
 * applyMovement, which clamps, moves, turns pending requests into state, applies enemy damage,
 * tests for targets and trades an empty magazine for a life. Enemies writes damagePending,
 * ammoCost and shotPending and reads hitRegions, slashing and the static slashPhases, so these
 * fields are the contract between the two classes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Player {

	public int spriteFrame; // Current frame of the player's sprite
	public int spriteRow; // Current row in the player's sprite animation
	/**
	 * Static, so every Player shares one slash state; Enemies reads index 2 directly to decide
	 * when a slash kills a tier-0 enemy.
	 */
	public static boolean[] slashPhases = new boolean[4]; // Slash animation phase flags

	public int posX; // Current X position
	public int posY; // Current Y position

	public int width = 20; // Sprite width
	public int height = 20; // Sprite height
	public int slashWidth = 90; // Width used to center the slash animation
	/**
	 * These two are computed once when the object is built, so SniperGame's screen and view sizes
	 * must already be set; a viewWidth of 150 gives drawOffsetX 30.
	 */
	public int bottomMargin = SniperGame.screenHeight - 144;
	public int drawOffsetX = (SniperGame.viewWidth - this.slashWidth) / 2;

	// Movement controls
	public int speed; // Movement speed per update
	public int lives; // Current number of lives
	public int ammoCapacity; // Maximum ammo capacity
	public int ammo; // Current ammo
	public int ammoCostBase;
	public int maxAmmo; // Set from ammoCostBase
	public int ammoCost; // Current cost for the active ammo-consuming action

	// Movement flags
	public boolean movingUp;
	public boolean movingDown;
	public boolean movingLeft;
	public boolean movingUpLeft;
	public boolean movingDownLeft;
	public boolean movingRight;
	public boolean movingUpRight;
	public boolean movingDownRight;

	// Action flags
	public boolean shotPending;
	public boolean slashPending;

	// Player status
	public boolean onTarget;
	public boolean slashing;
	public boolean cleared;

	/**
	 * One flag per lane. An enemy of tier n is hit only when lanes 0 to n-1 are all false, so a
	 * true entry acts as cover in front of higher tiers.
	 */
	public boolean[] hitRegions = new boolean[SniperGame.laneCount];
	/**
	 * Used as the loop counter in applyMovement; overlapCount keeps the number of enemies under
	 * the crosshair centre from the last pass.
	 */
	public int index;
	public int overlapCount;

	/**
	 * Set by an enemy when its hit lands; applyMovement subtracts ammoCost once and clears it.
	 */
	public boolean damagePending;

	// Frame delay control
	public int frameDelay = 4; // Frames to wait before updating animation
	/**
	 * Counts down from frameDelay; with frameDelay 4, each slash frame is shown for five render
	 * calls.
	 */
	public int frameTimer; // Counter for frame updates

	public Player() {

	}

	/**
	 * Ammo starts full, and the two resets leave every movement and action flag false and the
	 * slash at phase 0.
	 */
	public Player(int spawnX, int spawnY, int moveSpeed, int startLives,
			int maxAmmoCapacity, int baseAmmoCost) {
		this.posX = spawnX;
		this.posY = spawnY;
		this.speed = moveSpeed;
		this.lives = startLives;
		this.ammoCapacity = maxAmmoCapacity;
		this.ammoCostBase = baseAmmoCost;
		this.ammo = this.ammoCapacity;
		this.maxAmmo = this.ammoCostBase;
		this.onTarget = false;
		this.slashing = false;
		this.damagePending = false;
		this.resetFlags();
		this.resetSlash();
	}

	// Reset all action and state flags
	public void resetFlags() {
		this.movingUp = false;
		this.movingDown = false;
		this.movingLeft = false;
		this.movingUpLeft = false;
		this.movingDownLeft = false;
		this.movingRight = false;
		this.movingUpRight = false;
		this.movingDownRight = false;
		this.shotPending = false;
		this.slashPending = false;
		this.onTarget = false;
		this.slashing = false;
		this.cleared = false;
		this.frameTimer = this.frameDelay;
	}

	// Handles rendering and movement logic
	public void render(Graphics g) {

		// While not slashing, the crosshair is two lines crossing at the box centre, red when
		// onTarget from the previous applyMovement and green otherwise.
		if (this.slashing != true) {
			// Playable state
			if (this.onTarget == true) {
				g.setColor(255, 0, 0);
			} else {
				g.setColor(0, 255, 0);
			}
			g.drawLine(this.posX, this.posY + this.height / 2, this.posX
					+ this.width, this.posY + this.height / 2);
			g.drawLine(this.posX + this.width / 2, this.posY, this.posX
					+ this.width / 2, this.posY + this.height);
		} else {
			// Slash state - play the slash animation until its last phase
			SniperGame.slashSprite.drawFrame(SniperGame.offsetX
					+ this.drawOffsetX,
					SniperGame.offsetY + SniperGame.viewHeight
							- this.bottomMargin - 50, this.spriteFrame,
					this.spriteRow, g);
			if (this.frameTimer <= 0) {
				// Once phase 3 has been shown for a full delay, the slash ends; resetSlash returns
				// to phase 0, and the updateFrame call just below moves it straight on to phase 1,
				// showing frame 0.
				if (Player.slashPhases[3] == true && this.slashing == true) {
					this.resetSlash();
					this.slashing = false;
				}
				this.updateFrame();
				this.frameTimer = this.frameDelay;
			} else {
				this.frameTimer--;
			}
		}
		this.applyMovement();
	}

	// Animates player frames
	public void updateFrame() {
		// Steps through the four phases in order, one per call, setting the sprite column. Phase 3
		// repeats frame 3 until resetSlash. The step from phase 1 to phase 2 is when Enemies
		// treats the slash as landing.
		if (Player.slashPhases[0] == true && Player.slashPhases[1] != true) {
			this.spriteFrame = 0;
			Player.slashPhases[0] = false;
			Player.slashPhases[1] = true;
		} else if (Player.slashPhases[1] == true && Player.slashPhases[2] != true) {
			this.spriteFrame = 1;
			Player.slashPhases[1] = false;
			Player.slashPhases[2] = true;

		} else if (Player.slashPhases[2] == true && Player.slashPhases[3] != true) {
			this.spriteFrame = 2;
			Player.slashPhases[2] = false;
			Player.slashPhases[3] = true;
		} else if (Player.slashPhases[3] == true) {
			this.spriteFrame = 3;
		}
	}

	// Resets the slash animation phase flags
	public void resetSlash() {
		Player.slashPhases[0] = true;
		Player.slashPhases[1] = false;
		Player.slashPhases[2] = false;
		Player.slashPhases[3] = false;
	}

	// Applies movement, boundaries, and collision
	public void applyMovement() {
		// Clamps test the box centre at its position before this frame's move. For height 20, the
		// bottom clamp sets posY to 134, putting the centre on 144; the top clamp puts the centre
		// at 0 whatever offsetY is.
		if (this.posY + this.height / 2 <= SniperGame.offsetY) {
			this.posY = -this.height / 2;
			this.movingUp = false;
		} else if (this.posY + this.height / 2 >= 144) {
			this.posY = 144 - (this.height / 2);
			this.movingDown = false;
		}

		// The left clamp puts the centre at 0 and the right clamp at screenWidth, e.g. posX =
		// screenWidth - 10 for width 20.
		if (this.posX + this.width / 2 <= SniperGame.offsetX) {
			this.posX = -this.width / 2;
			this.movingLeft = false;
		} else if (this.posX + this.width / 2 >= SniperGame.screenWidth) {
			this.posX = SniperGame.screenWidth - (this.width / 2);
			this.movingRight = false;
		}

		// Lane flags are wiped on every pass, so only a checkCollisions call made after this one
		// leaves cover marked for the enemies.
		clearCollisions();

		if (this.movingUp == true) {
			this.posY = this.posY - this.speed;
		} else if (this.movingDown == true) {
			this.posY = this.posY + this.speed;
		}

		if (this.movingLeft == true) {
			this.posX = this.posX - this.speed;
		} else if (this.movingRight == true) {
			this.posX = this.posX + this.speed;
		}

		// Diagonal flags add to the straight ones, so movingUp together with movingUpLeft moves 2
		// * speed upward.
		if (this.movingUpLeft == true) {
			this.posY = this.posY - this.speed;
			this.posX = this.posX - this.speed;
		} else if (this.movingUpRight == true) {
			this.posY = this.posY - this.speed;
			this.posX = this.posX + this.speed;
		} else if (this.movingDownLeft == true) {
			this.posY = this.posY + this.speed;
			this.posX = this.posX - this.speed;
		} else if (this.movingDownRight == true) {
			this.posY = this.posY + this.speed;
			this.posX = this.posX + this.speed;
		}

		// A pending slash starts the animation and discards any shot queued in the same frame.
		if (this.slashPending == true) {
			this.shotPending = false;
			this.slashing = true;
			this.slashPending = false;
		}

		// ammoCost is whatever the last hitting enemy stored; ammo 10 with cost 3 leaves 7.
		if (this.damagePending == true) {
			this.ammo = this.ammo - this.ammoCost;
			this.damagePending = false;
		}

		// Row 1 gives the on-target look; a slash always uses row 0.
		if (this.slashing != true) {
			if (this.onTarget != true) {
				this.spriteRow = 0;
			} else {
				this.spriteRow = 1;
			}
		} else {
			this.spriteRow = 0;
		}

		this.overlapCount = 0;

		// Counts enemies whose rectangle contains the crosshair centre, edges inclusive; any count
		// above zero sets onTarget.
		for (this.index = 0; this.index < SniperGame.enemies.length; this.index++) {
			if ((this.posX + this.width / 2) >= SniperGame.enemies[this.index].posX
					&& (this.posX + this.width / 2) <= SniperGame.enemies[this.index].posX
							+ SniperGame.enemies[index].width
					&& (this.posY + this.height / 2) >= SniperGame.enemies[this.index].posY
					&& (this.posY + this.height / 2) <= SniperGame.enemies[this.index].posY
							+ SniperGame.enemies[index].height) {
				this.overlapCount = this.overlapCount + 1;
			}
		}

		if (this.overlapCount == 0) {
			this.onTarget = false;
		} else {
			this.onTarget = true;
		}

		// An empty magazine costs a life and refills to ammoCapacity; with no lives left, ammo
		// stays at zero or below.
		if (this.ammo <= 0 && this.lives > 0) {
			this.lives = this.lives - 1;
			this.ammo = this.ammoCapacity;
		}
	}

	// Marks the lanes whose regions contain the crosshair
	public void checkCollisions() {
		// tileRegion holds the lane and column indices; both loops stop one short, visiting lanes
		// 0 to laneCount-2 and columns 0 to columnCount-2.
		int[] tileRegion = { 0, 0 };
		int triThickness = 27;

		for (tileRegion[0] = 0; tileRegion[0] < SniperGame.laneCount - 1; tileRegion[0]++) {
			for (tileRegion[1] = 0; tileRegion[1] < SniperGame.columnCount - 1; tileRegion[1]++) {
				// A negative path position marks a cell with no cover, which is skipped.
				if (SniperGame.pathPositions[tileRegion[0]][tileRegion[1]] >= 0) {
					if (SniperGame.levelNumber != 1) {
						// On levels other than 1, the cover is the cell rectangle narrowed
						// horizontally by coverInset on each side, and the lane is marked whenever
						// the centre is inside.
						if ((this.posX + this.width / 2) >= SniperGame.pathPositions[tileRegion[0]][tileRegion[1]]
								+ SniperGame.coverInset[tileRegion[0]][tileRegion[1]]
								&& (this.posX + this.width / 2) <= SniperGame.pathPositions[tileRegion[0]][tileRegion[1]]
										+ SniperGame.coverWidth[tileRegion[0]][tileRegion[1]]
										- SniperGame.coverInset[tileRegion[0]][tileRegion[1]]
								&& (this.posY + this.height / 2) >= SniperGame.pathLayers[tileRegion[0]][tileRegion[1]]
								&& (this.posY + this.height / 2) <= SniperGame.pathLayers[tileRegion[0]][tileRegion[1]]
										+ SniperGame.coverHeight[tileRegion[0]][tileRegion[1]]) {
							this.hitRegions[tileRegion[0]] = true;
						}
					} else if (SniperGame.levelNumber == 1) {
						// Level 1 uses a strip 27 pixels wide at the view's right edge with
						// per-lane vertical bounds, and marks the lane only when a shot is
						// pending, consuming that shot.
						if ((this.posX + this.width / 2) >= SniperGame.offsetX
								+ SniperGame.viewWidth - triThickness
								&& (this.posX + this.width / 2) <= SniperGame.offsetX
										+ SniperGame.viewWidth
								&& (this.posY + this.height / 2) >= SniperGame.offsetY
										+ SniperGame.levelCoverOffsets[tileRegion[0]][SniperGame.levelNumber - 1]
								&& (this.posY + this.height / 2) <= SniperGame.offsetY
										+ SniperGame.levelCoverOffsets[tileRegion[0]][SniperGame.levelNumber - 1]
										+ SniperGame.levelCoverHeights[tileRegion[0]][SniperGame.levelNumber - 1]) {
							if (this.shotPending == true) {
								this.hitRegions[tileRegion[0]] = true;
								this.shotPending = false;
							}
						}
					}
				}
			}
		}
	}

	// Clears collision test regions
	public void clearCollisions() {
		// Clears exactly three lanes, so it relies on laneCount being at least 3.
		this.hitRegions[0] = false;
		this.hitRegions[1] = false;
		this.hitRegions[2] = false;
	}

	// Allows/disallows movement based on proximity to the edges
	public void allowUp() {
		// These checks use fixed bounds of 0, 144 and screenWidth rather than the offsets; a
		// blocked direction clears its flag.
		if (this.posY + this.height / 2 > 0) {
			this.movingUp = true;
		} else {
			this.movingUp = false;
		}
	}

	public void allowDown() {
		if (this.posY + this.height / 2 < 144) {
			this.movingDown = true;
		} else {
			this.movingDown = false;
		}
	}

	public void allowLeft() {
		if (this.posX + this.width / 2 > 0) {
			this.movingLeft = true;
		} else {
			this.movingLeft = false;
		}
	}

	public void allowRight() {
		if (this.posX + this.width / 2 < SniperGame.screenWidth) {
			this.movingRight = true;
		} else {
			this.movingRight = false;
		}
	}

	// Sets shot and slash flags
	public void requestShot() {
		this.shotPending = true;
	}

	public void requestSlash() {
		// A new slash can be queued only while none is playing.
		if (this.slashing != true) {
			this.slashPending = true;
		}
	}

	// Stops movement
	public void stopUp() {
		this.movingUp = false;
	}

	public void stopDown() {
		this.movingDown = false;
	}

	public void stopLeft() {
		this.movingLeft = false;
	}

	public void stopRight() {
		this.movingRight = false;
	}

	// Cancels actions
	public void cancelShot() {
		this.shotPending = false;
	}

	public void cancelSlash() {
		this.slashPending = false;
	}
}

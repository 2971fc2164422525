package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One enemy. Tier 0 rises from below and can only be slashed, while tiers 1-3 follow pathType and
 * can be shot.
 */
public class Enemies {

	// Animation state
	// Current animation frame phase for this enemy
	public int phase;

	// Current sprite frame index (for sprite sheet or animation)
	public int frame;

	// Flags marking the current animation phase (0-3)
	public boolean[] phaseFlags = new boolean[4];

	public int damage; // Ammo the player loses while this enemy hits
	public int cooldownMax; // Countdown length before the enemy starts hitting
	public int cooldownTimer; // Remaining countdown
	public int pathType; // Movement path type: 0=backForth_right,
	// 1=backForth_left, 2=ltr, 3=rtl

	public int tier; // Enemy level/tier: 0=base, 1-3=higher tiers
	public int step; // Movement step per update (speed)
	public int phaseHold = 1; // Updates a tier-0 phase is held before
									// advancing
	public int phaseHoldLeft; // Remaining updates before the phase advances
	public int baseHold = 2; // Updates the first phase is held (tier 0)
	public int baseHoldLeft; // Remaining updates in the first phase (tier 0)
	public int tierHold = 2; // Updates the first phase is held (tiers 1-3)
	public int tierHoldLeft; // Remaining updates in the first phase (tiers
							// 1-3)
	public int thinkTicks = 4; // Delay between enemy turns/actions (in frames)
	public int thinkTimer; // Countdown to the next think() call
	public boolean seeking; // True while the enemy moves along its path
	public boolean escaping; // True if enemy is retreating
	public boolean enteringFromSide; // True if enemy enters from either side
	public boolean movingRight; // True if enemy moves right (when applicable)
	public boolean dying; // True once the enemy has been hit and plays its
								// final animation
	public boolean removed; // True when enemy should be removed from the game
	public boolean offscreen; // True if enemy is currently off screen (not
								// visible)

	// Position and size
	public int posX; // X position of the enemy
	public int posY; // Y position of the enemy
	public int startX; // Start X position for back-and-forth movement
	public int startY; // Start Y position for back-and-forth movement
	public int width; // Enemy sprite width
	public int height; // Enemy sprite height
	public int moveToggle; // Set to the tier on spawn, then toggled so tiers
							// 1-3 move every other update
	public int level2Offset; // Level-specific vertical offset
	public int level4Offset; // Level-specific vertical offset
	public int level5Offset; // Level-specific vertical offset

	/**
	 * Default constructor - creates an empty enemy.
	 */
	public Enemies() {

	}

	/**
	 * Parameterized constructor.
	 * 
	 * @param damage
	 *            Ammo the player loses while this enemy hits
	 * @param cooldown
	 *            Countdown length before the enemy starts hitting
	 * @param speed
	 *            Movement step speed
	 */
	public Enemies(int damage, int cooldown, int speed) {
		// reset() runs first so the phase flags start at phase 0 and thinkTimer is full.
		reset();
		this.damage = damage;
		this.cooldownMax = cooldown;
		this.step = speed;
		this.cooldownTimer = this.cooldownMax;
		this.hitting = false;
		this.seeking = false;
		this.enteringFromSide = false;
		this.movingRight = false;
		this.dying = false;
		this.removed = false;
		// Starting off screen makes the first updateState() compute the size and start position.
		this.offscreen = true;
	}

	public boolean hitting; // True while the enemy is hitting the player

	/**
	 * Updates enemy state and position based on current level and path type.
	 */
	public void updateState() {
		// The hold counters are refilled on every call, even when the position is kept.
		this.baseHoldLeft = this.baseHold;
		this.tierHoldLeft = this.tierHold;
		this.phaseHoldLeft = this.phaseHold;

		// The position is only recomputed for an off-screen enemy, so a visible one carries on
		// from where it is.
		if (this.offscreen == true) {
			// Initialize enemy size based on tier
			this.width = SniperGame.enemyWidths[this.tier];
			this.height = SniperGame.enemyHeights[this.tier];

			// Level-specific adjustments
			if (SniperGame.levelNumber == 2) {
				this.level2Offset = 12;
			} else {
				this.level2Offset = 0;
			}

			if (SniperGame.levelNumber == 4) {
				this.level4Offset = 10;
			} else {
				this.level4Offset = 0;
			}

			if (SniperGame.levelNumber == 5) {
				this.level5Offset = 22;
			} else {
				this.level5Offset = 0;
			}

			// Vertical positioning based on enemy tier
			switch (this.tier) {
			case 0: // Centered horizontally
				this.posX = SniperGame.offsetX
						+ (SniperGame.viewWidth - this.width) / 2;
				this.posY = SniperGame.viewHeight
						- (SniperGame.screenHeight - 144) + this.height;
				this.seeking = true;
				this.movingRight = false;
				break;

			case 1:
				// offsetY + viewHeight - (viewHeight - 144) reduces to offsetY + 144, e.g. tier 1,
				// height 20, level 1: offsetY + 144 - 36 - 20 = offsetY + 88.
				this.posY = SniperGame.offsetY + SniperGame.viewHeight
						- (SniperGame.viewHeight - 144)
						- 36
						- 1
						* this.height
						+ this.level2Offset + this.level4Offset;
				break;

			case 2:
				this.posY = SniperGame.offsetY + SniperGame.viewHeight
						- (SniperGame.viewHeight - 144)
						- 48
						- 2
						* this.height
						+ this.level2Offset + this.level4Offset;
				break;

			case 3:
				// Tier 3 subtracts level5Offset, while tiers 1-2 add level2Offset.
				this.posY = SniperGame.offsetY + SniperGame.viewHeight
						- (SniperGame.viewHeight - 144)
						- 72
						- 3
						* this.height
						- this.level5Offset + this.level4Offset;
				break;
			}

			// Horizontal setup based on path type
			if (this.tier > 0) {
				// Paths 0 and 1 keep the posX already set and swing up to one width either side of
				// it.
				switch (this.pathType) {
				case 0: // Back-and-forth (move right)
					this.seeking = true;
					this.movingRight = true;
					this.startX = this.posX;
					this.startY = this.posY;
					break;

				case 1: // Back-and-forth (start moving left)
					this.seeking = true;
					this.movingRight = false;
					this.startX = this.posX;
					this.startY = this.posY;
					break;

				case 2: // Enter from left (move right)
					this.enteringFromSide = true;
					this.movingRight = true;
					// Starts one full width left of the view.
					this.posX = SniperGame.offsetX - this.width;
					break;

				case 3: // Enter from right (move left)
					this.enteringFromSide = true;
					this.movingRight = false;
					this.posX = SniperGame.offsetX + SniperGame.viewWidth;
					break;
				}
			}
		}

		// Tier 1 starts with moveToggle 1, so it skips its first move; tiers 2-3 move first, then
		// all three alternate.
		this.moveToggle = this.tier;
		this.removed = false;
		this.offscreen = false;
	}

	/**
	 * Render the enemy and update its state each frame.
	 * Also draws a colored ellipse around higher-tier enemies.
	 * @param g The graphics context used for drawing.
	 */
	public void render(Graphics g) {
	    // move() still runs so that a tier 1-3 enemy can be marked as on screen again.
	    if (this.removed || this.offscreen) {
	        // Skip rendering if enemy is removed or off-screen
	        move(g);
	        return;
	    }

	    // Choose animation frame based on current state
	    if (this.hitting) {
	        // frame picks the sprite sheet row and phase the column, as laid out in drawFrame.
	        this.frame = (this.tier == 0) ? 1 : 5;
	    } else if (this.seeking) {
	        if (this.tier == 0) {
	            this.frame = 0;
	        } else if (this.tier > 0) {
	            this.frame = this.movingRight ? 2 : 3;
	        }
	    } else if (this.enteringFromSide) {
	        this.frame = this.movingRight ? 0 : 1;
	    } else if (this.dying) {
	        this.frame = (this.tier == 0) ? 0 : 4;
	    }

	    // Manage think timer for enemy actions
	    if (this.thinkTimer <= 0) {
	        think();
	        this.thinkTimer = this.thinkTicks;
	    } else {
	        this.thinkTimer--;
	    }

	    // Draw enemy sprite
	    SniperGame.enemySprites[this.tier].drawFrame(
	        this.posX,
	        this.posY,
	        this.phase,
	        this.frame,
	        g
	    );

	    // Draw an ellipse whose color shifts with the cooldown timer
	    if (this.tier > 0) {
	        // Equals 255 at a full cooldown and drops by 1 for each expired tick, so the ring
	        // turns redder, e.g. max 30, timer 10 gives 235.
	        int colorVal = 255 - this.cooldownMax + this.cooldownTimer;
	        g.setColor(255, colorVal, colorVal);
	        g.drawArc(this.posX, this.posY, this.width, this.height, 0, 360);
	    }

	    // Update enemy movement and logic
	    move(g);
	}


	/** Decides enemy behavior and phase transitions based on current state */
	public void think() {

		if (this.phaseFlags[0] == true && this.phaseFlags[1] != true) {
			if (this.tier == 0) {
				this.phase = 0;

				if (this.dying) {
					this.phase = 1;
					this.phaseFlags[0] = false;
					this.phaseFlags[1] = true;
				} else if (this.hitting) {
					// The hold counter runs down through -1 before the step advances, e.g. a hold
					// of 2 keeps the step for 4 calls.
					if (this.baseHoldLeft >= 0) {
						this.baseHoldLeft = this.baseHoldLeft - 1;
					} else {
						this.baseHoldLeft = this.baseHold;

						this.phaseFlags[0] = false;
						this.phaseFlags[1] = true;
					}
				}
			} else if (this.tier > 0) {

				// A seeking tier 1-3 enemy stays on step 0 until it is one width from startX.
				if (this.seeking) {
					if ((this.movingRight && this.posX < this.startX
							+ this.width)
							|| (!this.movingRight && this.posX > this.startX
									- this.width)) {
						this.phaseFlags[0] = true;
						this.phaseFlags[1] = false;
					} else {
						this.phaseFlags[0] = false;
						this.phaseFlags[1] = true;
					}

				} else if (this.hitting) {
					this.phase = 0;

					if (this.tierHoldLeft >= 0) {
						this.tierHoldLeft = this.tierHoldLeft - 1;
					} else {
						this.tierHoldLeft = this.tierHold;

						this.phaseFlags[0] = false;
						this.phaseFlags[1] = true;
					}

				} else {
					this.phaseFlags[0] = false;
					this.phaseFlags[1] = true;
				}
			}
		} else if (this.phaseFlags[1] == true && this.phaseFlags[2] != true) {
			if (this.tier == 0) {
				if (this.dying) {
					this.phase = 2;
					this.phaseFlags[1] = false;
					this.phaseFlags[2] = true;
				} else if (this.seeking) {
					this.phaseFlags[0] = true;
					this.phaseFlags[1] = false;
				} else if (this.hitting) {
					this.phase = 1;

					if (this.phaseHoldLeft >= 0) {
						this.phaseHoldLeft = this.phaseHoldLeft - 1;
					} else {
						this.phaseHoldLeft = this.phaseHold;

						this.phaseFlags[1] = false;
						this.phaseFlags[2] = true;
					}
				}
			} else {
				this.phase = 1;

				// A hit during the swing applies damage once and turns the enemy back toward
				// startX.
				if (this.tier > 0 && this.seeking) {
					if (this.hitting) {
						// Player.applyMovement subtracts ammoCost, which move() set to this
						// enemy's damage while it was hitting.
						SniperGame.player.damagePending = true;
						this.hitting = false;
						this.escaping = true;
					}
				} else if (this.enteringFromSide || this.dying) {
					this.phaseFlags[1] = false;
					this.phaseFlags[2] = true;
				}
			}
		} else if (this.phaseFlags[2] == true && this.phaseFlags[3] != true) {
			// Step 2 ends a dying tier-0 enemy and sends tiers 1-3 back to step 0.
			if ((this.tier == 0 && this.dying)
					|| (this.tier > 0 && (this.seeking || this.hitting))) {
				if (this.tier > 0 && this.hitting) {
					SniperGame.player.damagePending = true;
					this.hitting = false;
					// The cooldown restarts only after damage is dealt, so the next attack waits a
					// full cooldownMax.
					this.cooldownTimer = this.cooldownMax;
				}

				if (this.tier == 0 && this.dying) {
					this.removed = true;
					// Counted once, because render() skips think() for a removed enemy.
					SniperGame.counter.enemiesKilled = SniperGame.counter.enemiesKilled + 1;
				}

				this.phaseFlags[0] = true;
				this.phaseFlags[2] = false;
			} else if (this.tier == 0 && this.hitting) {
				this.phase = 2;

				if (this.phaseHoldLeft >= 0) {
					this.phaseHoldLeft = this.phaseHoldLeft - 1;
				} else {
					this.phaseHoldLeft = this.phaseHold;

					this.phaseFlags[2] = false;
					this.phaseFlags[3] = true;
				}
			} else {
				this.phase = 2;
				this.phaseFlags[2] = false;
				this.phaseFlags[3] = true;
			}
		} else if (this.phaseFlags[3] == true && this.phaseFlags[0] != true) {
			this.phase = 3;

			if (this.hitting) {
				SniperGame.player.damagePending = true;
				this.hitting = false;
				this.escaping = true;
			} else if (this.dying) {
				this.removed = true;
				SniperGame.counter.enemiesKilled = SniperGame.counter.enemiesKilled + 1;
			}

			if (this.tier == 0 && this.hitting) {
				this.phase = 3;

				if (this.phaseHoldLeft >= 0) {
					this.phaseHoldLeft = this.phaseHoldLeft - 1;
				} else {
					this.phaseHoldLeft = this.phaseHold;

					this.phaseFlags[3] = false;
					this.phaseFlags[0] = true;
				}
			} else {
				this.phaseFlags[3] = false;
				this.phaseFlags[0] = true;
			}
		}
	}

	/** Resets internal animation and timing for the enemy */
	public void reset() {
		// Only the animation state is reset; the hold counters are refilled in updateState().
		this.phaseFlags[0] = true;
		this.phaseFlags[1] = false;
		this.phaseFlags[2] = false;
		this.phaseFlags[3] = false;
		this.thinkTimer = this.thinkTicks;
		this.phase = 0;
	}

	/** Handles enemy movement based on tier, path type, and player interaction */
	public void move(Graphics g) {
		// Only tiers 1-3 get a bounds test. Tier 0 goes off screen only when it sinks back to 144.
		if (this.tier > 0) {
			if ((this.posX + this.width) >= SniperGame.offsetX
					&& this.posX <= SniperGame.offsetX + SniperGame.viewWidth
					&& (this.posY + this.height) >= SniperGame.offsetY
					&& this.posY <= SniperGame.offsetY + SniperGame.viewHeight) {
				this.offscreen = false;
			} else {
				this.offscreen = true;
			}
		}

		if (this.removed != true && this.dying != true
				&& this.offscreen != true) {
			// Tier-0 enemies rise from below, hold their position, then sink away
			if (this.tier == 0) {
				// Rises by step until it is within step of 144 - height, e.g. height 30, step 4:
				// it stops once posY falls below 118.
				if (this.seeking == true && this.hitting != true
						&& this.posY >= 144 - this.height + this.step) {
					this.posY = this.posY - this.step;
				} else if (this.escaping != true) {
					// While a tier-0 enemy is up, shots at tier 1-3 enemies are ignored (see the
					// arrowsBlocked test below).
					SniperGame.arrowsBlocked = true;
					this.seeking = false;
					this.hitting = true;
				}

				if (this.hitting == true) {
					// Pinned at 144 - height + step for as long as it hits.
					this.posY = 144 - this.height + this.step;
				}

				if (this.escaping == true && this.posY < 144) {
					this.posY = this.posY + this.step;
				} else if (this.escaping == true && this.posY >= 144) {
					this.offscreen = true;
					SniperGame.arrowsBlocked = false;
					SniperGame.slashPrompt = false;
				}
			} else if (this.tier > 0) {
				// Tiers 1-3 move only on every other call.
				if (this.moveToggle == 1) {
					this.moveToggle = 0;
				} else {
					if (this.hitting != true) {
						if (this.seeking == true) {
							if (this.escaping != true) {
								if (this.movingRight == true) {
									if (this.posX < this.startX + this.width) {
										this.posX = this.posX + this.step;
									}
								} else {
									if (this.posX > this.startX - this.width) {
										this.posX = this.posX - this.step;
									}
								}
							} else if (this.movingRight == true
									&& this.posX > this.startX) {
								this.posX = this.posX - this.step;
							} else if (this.movingRight != true
									&& this.posX < this.startX) {
								this.posX = this.posX + this.step;
							} else {
								this.offscreen = true;
							}
						} else if (this.enteringFromSide == true) {
							if (this.movingRight == true) {
								this.posX = this.posX + this.step;
							} else {
								this.posX = this.posX - this.step;
							}
						}
					}

					this.moveToggle = 1;
				}
			}

			if (this.hitting != true) {
				// The cooldown only runs at the far end of a swing (paths 0 and 1), and on every
				// call for the side-entry paths.
				if ((this.pathType == 0 && this.posX >= this.startX
						+ this.width)
						|| (this.pathType == 1 && this.posX <= this.startX
								- this.width)
						|| (this.pathType != 0 && this.pathType != 1)) {
					if (this.cooldownTimer > 0) {
						this.cooldownTimer = this.cooldownTimer - 1;
					} else {
						// When the cooldown runs out the attack starts at step 0. Side-entry
						// enemies reload the cooldown at once, and seeking ones reload it when
						// damage is dealt.
						this.reset();
						this.hitting = true;

						if (this.seeking != true) {
							this.cooldownTimer = this.cooldownMax;
						}
					}
				}
			} else {
				// ammoCost is shared, so the last hitting enemy moved in a frame sets it.
				SniperGame.player.ammoCost = this.damage;
			}

			if (this.tier > 0) {
				// A shot counts only when the crosshair centre lies inside this enemy's box.
				if (SniperGame.arrowsBlocked != true
						&& (SniperGame.player.posX + SniperGame.player.width / 2) >= this.posX
						&& (SniperGame.player.posX + SniperGame.player.width / 2) <= this.posX
								+ this.width
						&& (SniperGame.player.posY + SniperGame.player.height / 2) >= this.posY
						&& (SniperGame.player.posY + SniperGame.player.height / 2) <= this.posY
								+ this.height
						&& SniperGame.player.shotPending == true) {
					// Cover: a tier-n enemy dies only if none of lanes 0 to n-1 is marked in
					// hitRegions.
					if ((this.tier == 1 && SniperGame.player.hitRegions[0] != true)
							|| (this.tier == 2
									&& SniperGame.player.hitRegions[0] != true && SniperGame.player.hitRegions[1] != true)
							|| (this.tier == 3
									&& SniperGame.player.hitRegions[0] != true
									&& SniperGame.player.hitRegions[1] != true && SniperGame.player.hitRegions[2] != true)) {
						this.movingRight = false;
						this.seeking = false;
						this.enteringFromSide = false;
						this.hitting = false;
						this.dying = true;
						this.reset();
					}

					// The shot is used up even when cover stops the kill, so later enemies in the
					// same frame never see it.
					SniperGame.player.shotPending = false;
				}
			} else {
				// A shot at tier 0 only shows the slash prompt. The kill needs a slash that has
				// reached phase 2.
				if (SniperGame.player.shotPending == true) {
					SniperGame.slashPrompt = true;
					SniperGame.player.shotPending = false;
				} else if (SniperGame.player.slashing == true
						&& Player.slashPhases[2] == true) {
					SniperGame.arrowsBlocked = false;
					SniperGame.slashPrompt = false;
					this.movingRight = false;
					this.seeking = false;
					this.enteringFromSide = false;
					this.hitting = false;
					this.dying = true;
					this.reset();
				}
			}
		}
	}
}

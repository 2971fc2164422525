/*
 * Runs a full-screen sniper game as a state machine inside paint. The game moves through loading,
 * a presentation, the title menu, per-level briefings, play and an end screen. Every frame is
 * drawn into an offscreen image and copied to the canvas in one call. keyPressed and keyReleased
 * mostly set flags or call Player methods, and paint reads those flags on its next run.
 * updateState runs at the end of every paint and checks kills, lives and ammo to move between
 * levels and end screens. Most game-wide values are public static fields.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas whose paint method also acts as the game loop. Each paint moves the current
 * screen forward by at most one step and then calls updateState.
 */
public class SniperGame extends FullCanvas {

    /**
     * Back buffer. paint draws everything here and copies it to the canvas once, at its end, so a
     * partly drawn frame is never shown.
     */
    public Image offscreenImage;
    public Graphics offscreenGraphics;
    public Timer frameTimer;
    public PaintTimerTask paintTask;
    /**
     * 1 draws the loading notice, 2 loads the logo, 3 runs the screen-state machine. Each paint
     * advances one stage, and the exit and end screens set it back to 1 to start again from the
     * presentation.
     */
    public static int loadStage;
    /**
     * Level setup steps while briefing is set. 1 shows the target and waits for key 0, 2 loads the
     * level images, 3 fills the level tables and rebuilds the player and enemies. Every gameplay
     * frame sets it back to 1, so the next briefing opens on the target screen.
     */
    public static int loadPhase;
    /**
     * 1 presentation, 2 title menu, 3 level (briefing or play), 4 end screen (won or game over).
     * Both paint and updateState change it.
     */
    public static int screenState;
    public static int levelNumber;
    /**
     * When set, updateState returns to the title menu at level 1 with a new Counter and clears the
     * flag.
     */
    public static boolean restartRequested;
    /**
     * Set when the menu assets finish loading. updateState clears it at the end of that same
     * paint.
     */
    public static boolean imageLoaded;
    /**
     * True while a level's story, target and loading steps run, and false during play. keyPressed
     * routes keys differently on each side.
     */
    public static boolean briefing;
    public static boolean gameWon;
    /**
     * One-shot flag. keyPressed sets it, and the screen that reads it in paint sets it back to
     * false after acting on it.
     */
    public boolean actionPressed;
    public boolean paused;
    /**
     * Pause menu selection: 0 is resume, 1 is exit. Each gameplay frame forces it to 0, so the
     * pause menu always opens on resume.
     */
    public int menuIndex;
    /**
     * x of the dots drawn left and right of the selected pause item, and their y (markerY).
     */
    public int markerLeftX;
    public int markerRightX;
    public int markerY;
    /**
     * True while the story screen before a level is up. Key 0 clears it directly in keyPressed.
     */
    public boolean introActive;
    public boolean advancing;
    /**
     * Splits a one-time loading frame from later drawing frames, on the story screen and on both
     * end screens. The first frame loads and sets it, and later frames draw.
     */
    public boolean assetsLoaded;
    public static int screenWidth, screenHeight;    //physical screen size
    public static int viewWidth;   //game screen width
    public static int viewHeight; //game screen height
    /**
     * Both come out as 0 because the constructor makes the view as large as the screen.
     */
    public static int offsetX, offsetY;
    /**
     * Size of the enemies array. enemySlots is how many of those slots a level uses; loadPhase 3
     * sets it to 2 or 3.
     */
    public static int maxEnemies = 4;
    public static int enemySlots = 4;
    /**
     * How many values the random path-type draw spans before spawnBase is added. It sized
     * pathTypes (4) before any level changed it.
     */
    public static int spawnRange = 4;
    /**
     * Sizes the lane tables, the three scene-object rows (laneCount - 1) and the four enemy sprite
     * kinds.
     */
    public static int laneCount = 4;
    /**
     * Subtracted from laneCount for the tier draw and for the back-to-front draw loop. It is 1 on
     * levels 1 and 2 and 0 on levels 3 to 5.
     */
    public static int laneOffset;
    public static int typeCount = 4;
    public static boolean arrowsBlocked;
    public static boolean slashPrompt;
    /**
     * Lives given to the player built in loadPhase 3: 5 on level 1, otherwise the lives the
     * previous level's player ended with.
     */
    public static int livesLeft;
    /**
     * Path columns per row. drawRow visits columnCount - 1 = 3 of them, which matches the 3-wide
     * tables built in paint.
     */
    public static int columnCount = 4;
    /**
     * Source for every lane, path-type and column draw in drawEnemies.
     */
    public static Random spawnRandom = new Random();
    public static Random miscRandom = new Random();
    public Presentation presentation;
    public static Player player;
    public Backgrounds backgrounds;
    public static Counter counter;
    /**
     * Four enemy slots. A whole new Enemies object replaces a slot each time it respawns or a
     * level starts.
     */
    public static Enemies[] enemies = new Enemies[maxEnemies];
    public String targetText;
    /**
     * Three lines of story text shown under the story image before levels 2 to 5.
     */
    public String[] motiveLines = new String[3];
    public int enemyDamage, enemyDelay, enemySpeed;
    /**
     * Frame sizes for the ene0 to ene3 sprites, set in the constructor and passed to LoadGraphics
     * in loadPhase 2.
     */
    public static int[] enemyWidths = new int[typeCount];
    public static int[] enemyHeights = new int[typeCount];
    public int enemyIndex = 0;
    public int otherIndex = 0;
    /**
     * Last path type drawn for each slot. The values stay between respawns, so a new draw is
     * compared against the other slots' stored values.
     */
    public int[] pathTypes = new int[spawnRange];
    /**
     * Tier drawn for each slot at respawn. It is copied into the enemy's tier field.
     */
    public int[] enemyLanes = new int[laneCount];
    /**
     * Column each slot was placed at when its path type is 0 or 1.
     */
    public int[] pathIndex = new int[columnCount];
    /**
     * How many columns a tier-1-or-higher enemy with path type 0 or 1 picks from. Levels that set
     * it to 0 also set spawnBase 2, so path types start at 2 and that draw does not run.
     */
    public int pathVariants;
    public int spawnBase;
    /**
     * Scene object x for each row and column. loadPhase 3 replaces it with a 3x3 table built in
     * paint. Negative entries are skipped by drawRow and rejected by the enemy placement in
     * drawEnemies.
     */
    public static int[][] pathPositions = new int[laneCount][columnCount];
    /**
     * Second position value passed to drawObject for each row and column. It is nonzero only in
     * the level 4 table.
     */
    public static int[][] pathLayers = new int[laneCount][columnCount];
    /**
     * Per-row value passed to drawObject as its phase, except on level 1 where drawRow picks 1 for
     * the right-edge object.
     */
    public int[] layerStyle = new int[columnCount];
    public int[] layerFrame = new int[columnCount];
    /**
     * Level 3 and 4 copy column 2 or 3 of levelCoverWidths and levelCoverHeights into column 0
     * here, one value per row.
     */
    public static int[][] coverWidth = new int[laneCount][columnCount];
    public static int[][] coverHeight = new int[laneCount][columnCount];
    /**
     * Scene object drawers: 3 rows by 4 columns, all created in the constructor.
     */
    public Scn_Obj[][] sceneObjects = new Scn_Obj[laneCount - 1][columnCount];
    /**
     * Frame width (and, in objectHeights, height) of the obj_d1 to obj_d3 sprites, one per scene
     * row.
     */
    public static int[] objectWidths = {39, 30, 29};
    public static int[] objectHeights = {127, 112, 85};
    public int titleCursor;
    public boolean confirmPressed;
    public int menuState;
    /**
     * Added to an object's x to place an enemy at it. Level 3 fills column 0 with 12, 7 and 7;
     * level 4 fills it with 0.
     */
    public static int[][] coverInset = new int[laneCount][columnCount];
    public static int[][] coverInsetAlt = new int[laneCount][columnCount];
    /**
     * Rows match the three scene rows. Level 3 reads column 2 and level 4 reads column 3 of these
     * tables.
     */
    public static int[][] levelCoverWidths = {{39, 0, 43, 32, 0}, {0, 0, 30, 16, 0}, {0, 0, 29, 10, 0}};
    public static int[][] levelCoverHeights = {{117, 0, 127, 40, 0}, {0, 0, 112, 20, 0}, {0, 0, 85, 10, 0}};
    public static int[][] levelCoverInsets = {{0, 0, 12, 0, 0}, {0, 0, 7, 0, 0}, {0, 0, 7, 0, 0}};
    public static int[][] levelCoverOffsets = {{0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}};
    public Image screenImage;
    public Image menuBackdrop;
    public static Image spareImage;
    public static Image logoImage;
    /**
     * Title menu strip with 126x20 frames. drawMenu shows frame titleCursor.
     */
    public static LoadGraphics menuSprites;
    public Image levelImage;
    public Image[] objectImages = new Image[laneCount - 1];
    /**
     * Rebuilt in loadPhase 3 from the object images that loadPhase 2 loaded.
     */
    public static LoadGraphics[] objectSprites = new LoadGraphics[laneCount - 1];
    public static Image slashImage;
    public static LoadGraphics slashSprite;
    public Image[] enemyImages = new Image[laneCount];
    public static LoadGraphics[] enemySprites = new LoadGraphics[laneCount];
    /**
     * Used only to measure the pause menu item widths that place the selection dots.
     */
    public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private javax.microedition.lcdui.Display display = null;

    /**
     * Reads the screen size, creates the core objects and default enemies, loads the logo, then
     * starts the frame timer.
     */
    public SniperGame(javax.microedition.lcdui.Display d) {
        display = d;

        screenWidth = getWidth();
        screenHeight = getHeight();
        // With a smaller viewWidth or viewHeight, the same formula below would center the view;
        // with equal sizes both offsets are 0.
        viewWidth = screenWidth;
        viewHeight = screenHeight;
        offsetX = (screenWidth - viewWidth) / 2;
        offsetY = (screenHeight - viewHeight) / 2;
        // Sized to the physical screen, so every full-screen fillRect below covers it.
        offscreenImage = Image.createImage(screenWidth, screenHeight);
        offscreenGraphics = offscreenImage.getGraphics();
        presentation = new Presentation();
        player = new Player();
        backgrounds = new Backgrounds();
        counter = new Counter();
        // One drawer per scene row (laneCount - 1 = 3) and column (4).
        for (int y = 0; y < laneCount - 1; y++) {
            for (int x = 0; x < columnCount; x++) {
                sceneObjects[y][x] = new Scn_Obj();
            }
        }
        enemyWidths[0] = 100;
        enemyWidths[1] = 40;
        enemyWidths[2] = 20;
        enemyWidths[3] = 10;
        enemyHeights[0] = 60;
        enemyHeights[1] = 40;
        enemyHeights[2] = 20;
        enemyHeights[3] = 10;
        // Default enemies fill all four slots until loadPhase 3 replaces them with ones built from
        // the level's damage, delay and speed.
        enemies[0] = new Enemies();
        enemies[1] = new Enemies();
        enemies[2] = new Enemies();
        enemies[3] = new Enemies();
        // Start on the loading notice, with the presentation as the first screen after it.
        loadStage = 1;
        screenState = 1;
        levelNumber = 0;
        gameWon = false;
        restartRequested = false;
        imageLoaded = false;
        briefing = true;
        introActive = true;
        resetState();
        resetFlags();
        try {
            // On failure the error is printed and logoImage stays null. loadStage 2 loads the logo
            // again anyway.
            logoImage = Image.createImage("/orama.png");
        } catch (IOException e) {
            System.out.println(e.toString());
        }
        frameTimer = new Timer();
        paintTask = new PaintTimerTask(this);
        // First run at once, then every 20 ms at fixed delay. It is scheduled last, after every
        // field the frame code reads has been set.
        frameTimer.schedule(paintTask, 0, 20);
    }

    /**
     * Clears the arrow and slash flags. loadPhase 2 and 3 also clear them inline.
     */
    public void resetFlags() {
        arrowsBlocked = false;
        slashPrompt = false;
    }

    /**
     * Returns menu cursors, pause state and marker positions to their start values. drawMenu calls
     * it before a new game, so a later return to the menu starts on its first entry.
     */
    public void resetState() {
        titleCursor = 0;
        confirmPressed = false;
        menuState = 0;
        paused = false;
        actionPressed = false;
        menuIndex = 0;
        markerLeftX = 0;
        markerRightX = 0;
        markerY = 0;
    }

    /**
     * Advances the current state by one step into the back buffer, calls updateState, then copies
     * the buffer to the screen.
     */
    public void paint(Graphics g) {
        // These level path tables are rebuilt on every paint from the current viewWidth and
        // offsetX, and loadPhase 3 keeps the one for the level. Rows are scene rows and columns
        // are object slots; negative values such as -10 or -objectWidths[0] mean no object.
        int[][] pathPos1 = {{0, viewWidth - objectWidths[0], 0}, {-objectWidths[0], -objectWidths[0], -objectWidths[0]}, {-objectWidths[0], -objectWidths[0], -objectWidths[0]}};
        int[][] pathLayers1 = {{0, 0, 0}, {0, 0, 0}, {0, 0, 0}};
        int[][] pathPos2 = {{-10, -10, -10}, {-10, -10, -10}, {-10, 10, -10}};
        int[][] pathLayers2 = {{0, 0, 0}, {0, 0, 0}, {0, 0, 0}};
        int[][] pathPos3 = {{offsetX + 90, -10, -10}, {offsetX + 30, -10, -10}, {offsetX + 55, -10, -10}};
        int[][] pathLayers3 = {{0, 0, 0}, {0, 0, 0}, {0, 0, 0}};
        int[][] pathPos4 = {{offsetX + 30, -10, -10}, {offsetX + 110, -10, -10}, {offsetX + 60, -10, -10}};
        // Level 4 first-column layer values: 127 - 40 - 8 = 79, 112 - 20 - 20 = 72 and 85 - 10 -
        // 20 = 55.
        int[][] pathLayers4 = {{objectHeights[0] - levelCoverHeights[0][3] - 8, 0, 0}, {objectHeights[1] - levelCoverHeights[1][3] - 20, 0, 0}, {objectHeights[2] - levelCoverHeights[2][3] - 20, 0, 0}};
        int[][] pathPos5 = {{-10, -10, -10}, {-10, -10, -10}, {-10, -10, -10}};
        int[][] pathLayers5 = {{0, 0, 0}, {0, 0, 0}, {0, 0, 0}};
        // Stage 1 only draws the notice, so it is on screen before stage 2's image load runs on
        // the next paint.
        if (loadStage == 1) {
            offscreenGraphics.setColor(255, 255, 255);
            offscreenGraphics.fillRect(0, 0, screenWidth, screenHeight);
            offscreenGraphics.setColor(0, 0, 0);
            offscreenGraphics.drawString("loading graphics", offsetX + viewWidth / 2, offsetY + viewHeight / 2, Graphics.BASELINE | Graphics.HCENTER);
            loadStage = 2;
        } else if (loadStage == 2) {
            try {
                logoImage = Image.createImage("/orama.png");
            } catch (IOException e) {
                System.out.println(e.toString());
            }
            loadStage = 3;
        } else if (loadStage == 3) {
            // Every stage-3 frame starts from a white back buffer.
            offscreenGraphics.setColor(255, 255, 255);
            offscreenGraphics.fillRect(0, 0, screenWidth, screenHeight);
            if (screenState == 1) {
                // The presentation renders until it reports itself not visible. Then the menu
                // assets are loaded in a single frame.
                if (presentation.visible) {
                    presentation.render(offscreenGraphics);
                } else {
                    try {
                        screenImage = Image.createImage("/mainscreen.png");
                        menuSprites = new LoadGraphics(menuBackdrop, "menus", 126, 20);
                    } catch (IOException e) {
                        System.out.println(e.toString());
                    }
                    // The state moves to the menu even when the load threw.
                    screenState = 2;
                    imageLoaded = true;
                }
            } else if (screenState == 2) {
                // Drops the logo reference once and asks the VM to collect it; later menu frames
                // skip this.
                if (logoImage != null) {
                    logoImage = null;
                    System.gc();
                }
                drawMenu(offscreenGraphics);
            } else if (screenState == 3) {
                if (briefing) {
                    if (introActive) {
                        // First story frame: shows a loading line and, for levels 2 to 5, loads
                        // the story image and motive text.
                        if (!assetsLoaded) {
                            offscreenGraphics.setColor(255, 255, 255);
                            offscreenGraphics.fillRect(0, 0, screenWidth, screenHeight);
                            offscreenGraphics.setColor(0, 0, 0);
                            offscreenGraphics.drawString("loading...", offsetX + viewWidth / 2, offsetY + 10, Graphics.TOP | Graphics.LEFT);
                            if (levelNumber > 1) {
                                try {
                                    // Level n uses story image s(n-1), shown after the previous
                                    // level's target falls.
                                    switch (levelNumber) {
                                        case 2:
                                            screenImage = Image.createImage("/s1.png");
                                            break;
                                        case 3:
                                            screenImage = Image.createImage("/s2.png");
                                            break;
                                        case 4:
                                            screenImage = Image.createImage("/s3.png");
                                            break;
                                        case 5:
                                            screenImage = Image.createImage("/s4.png");
                                            break;
                                    }
                                    switch (levelNumber) {
                                        case 2:
                                            motiveLines[0] = "Captain Rune eliminated. Motive:";
                                            motiveLines[1] = "He lead the attack on the elf";
                                            motiveLines[2] = "village.";
                                            break;
                                        case 3:
                                            motiveLines[0] = "Lord Garn eliminated. Motive:";
                                            motiveLines[1] = "He was the advisor of the King";
                                            motiveLines[2] = "of Shirania, the enemy kingdom.";
                                            break;
                                        case 4:
                                            motiveLines[0] = "General Yun eliminated. Motive:";
                                            motiveLines[1] = "He was the one who planned the";
                                            motiveLines[2] = "whole attack on the elf village.";
                                            break;
                                        case 5:
                                            motiveLines[0] = "Prison guard eliminated. Motive:";
                                            motiveLines[1] = "He had keys to the prison where";
                                            motiveLines[2] = "allies are being held.";
                                            break;
                                    }
                                } catch (IOException e) {
                                    System.out.println(e.toString());
                                }
                            }
                            // Drops the previous level's background before the next level's images
                            // load.
                            if (levelImage != null) {
                                levelImage = null;
                                System.gc();
                            }
                            // Set even if a load threw, so the following frames go on to drawing.
                            assetsLoaded = true;
                        } else {
                            if (levelNumber > 1) {
                                offscreenGraphics.setColor(100, 100, 100);
                                // Gray band from y 144 down, the story image drawn from the top,
                                // then three text lines at y 146, 161 and 176, spaced 15 apart.
                                offscreenGraphics.fillRect(0, 144, screenWidth, screenHeight - 144);
                                offscreenGraphics.drawImage(screenImage, offsetX, offsetY, Graphics.TOP | Graphics.LEFT);
                                offscreenGraphics.setColor(0, 0, 0);
                                offscreenGraphics.drawString(motiveLines[0], 2, 146, Graphics.TOP | Graphics.LEFT);
                                offscreenGraphics.drawString(motiveLines[1], 2, 161, Graphics.TOP | Graphics.LEFT);
                                offscreenGraphics.drawString(motiveLines[2], 2, 176, Graphics.TOP | Graphics.LEFT);
                                // Key 0 ends this screen through keyPressed, which clears
                                // introActive directly in this state.
                                offscreenGraphics.drawString("Press key '0' to continue", screenWidth / 2, screenHeight - 15, Graphics.TOP | Graphics.HCENTER);
                                if (actionPressed) {
                                    introActive = false;
                                    actionPressed = false;
                                }
                            } else {
                                // Level 1 has no story screen, so it goes straight on to the
                                // target screen.
                                introActive = false;
                            }
                        }
                    } else if (loadPhase == 1) {
                        offscreenGraphics.setColor(255, 255, 255);
                        offscreenGraphics.fillRect(0, 0, screenWidth, screenHeight);
                        offscreenGraphics.setColor(0, 0, 0);
                        // Any level number without a case keeps the previous targetText.
                        switch (levelNumber) {
                            case 1:
                                targetText = "Target: Cpt. Rune";
                                break;
                            case 2:
                                targetText = "Target: Lord Garn";
                                break;
                            case 3:
                                targetText = "Target: General Yun";
                                break;
                            case 4:
                                targetText = "Target: Prison guard";
                                break;
                            case 5:
                                targetText = "Mission: Rescue the elves";
                                break;
                            case 6:
                                targetText = "The end - loading";
                                break;
                        }
                        offscreenGraphics.drawString(targetText, offsetX + viewWidth / 2, offsetY + 10, Graphics.TOP | Graphics.HCENTER);
                        offscreenGraphics.drawString("Press key '0' to continue", offsetX + viewWidth / 2, offsetY + viewHeight - 15, Graphics.TOP | Graphics.HCENTER);
                        // The menu assets are freed on the first target frame only; the null check
                        // keeps the collection from repeating.
                        if (screenImage != null) {
                            screenImage = null;
                            menuSprites = null;
                            menuBackdrop = null;
                            System.gc();
                        }
                        // keyPressed sets actionPressed only for key 0, and only while loadPhase
                        // is 1.
                        if (actionPressed) {
                            loadPhase = 2;
                            actionPressed = false;
                        }
                    } else if (loadPhase == 2) {
                        slashPrompt = false;
                        // A new game starts with 5 lives. Later levels carry over the lives of the
                        // player that just finished.
                        if (levelNumber == 1) {
                            livesLeft = 5;
                        } else {
                            livesLeft = player.lives;
                        }
                        // Any IOException skips the loadPhase = 3 step, so the whole block runs
                        // again on the next paint.
                        try {
                            switch (levelNumber) {
                                case 1:
                                    levelImage = Image.createImage("/lv1.png");
                                    break;
                                case 2:
                                    levelImage = Image.createImage("/lv2.png");
                                    break;
                                case 3:
                                    levelImage = Image.createImage("/lv3.png");
                                    break;
                                case 4:
                                    levelImage = Image.createImage("/lv4.png");
                                    break;
                                case 5:
                                    levelImage = Image.createImage("/lv5.png");
                                    break;
                            }
                            slashImage = Image.createImage("/pslash.png");
                            // The slash frame size comes from the player still in place, which
                            // loadPhase 3 replaces afterwards.
                            slashSprite = new LoadGraphics(slashImage, "pslash", player.slashWidth, player.bottomMargin);
                            enemySprites[0] = new LoadGraphics(enemyImages[0], "ene0", enemyWidths[0], enemyHeights[0]);
                            enemySprites[1] = new LoadGraphics(enemyImages[1], "ene1", enemyWidths[1], enemyHeights[1]);
                            enemySprites[2] = new LoadGraphics(enemyImages[2], "ene2", enemyWidths[2], enemyHeights[2]);
                            enemySprites[3] = new LoadGraphics(enemyImages[3], "ene3", enemyWidths[3], enemyHeights[3]);
                            objectImages[0] = Image.createImage("/obj_d1.png");
                            objectImages[1] = Image.createImage("/obj_d2.png");
                            objectImages[2] = Image.createImage("/obj_d3.png");
                            loadPhase = 3;
                        } catch (IOException e) {
                            System.out.println(e.toString());
                        }
                    } else if (loadPhase == 3) {
                        // Level 1 example: 2 slots with laneOffset 1 give tiers 1 to 3 for slot 0
                        // and 0 to 3 for slot 1. spawnBase 2 with spawnRange 2 gives path types 2
                        // to 4.
                        if (levelNumber == 1) {
                            pathVariants = 2;
                            pathPositions = pathPos1;
                            pathLayers = pathLayers1;
                            layerStyle[0] = 0;
                            layerFrame[0] = 0;
                            layerStyle[1] = 0;
                            layerFrame[1] = 0;
                            layerStyle[2] = 0;
                            layerFrame[2] = 0;
                            enemyDamage = 1;
                            enemyDelay = 130;
                            enemySpeed = 2;
                            enemySlots = 2;
                            laneOffset = 1;
                            spawnBase = 2;
                            spawnRange = 2;
                        } else if (levelNumber == 2) {
                            pathVariants = 0;
                            pathPositions = pathPos2;
                            pathLayers = pathLayers2;
                            layerStyle[0] = 0;
                            layerFrame[0] = 0;
                            layerStyle[1] = 0;
                            layerFrame[1] = 0;
                            layerStyle[2] = 0;
                            layerFrame[2] = 0;
                            enemyDamage = 2;
                            enemyDelay = 110;
                            enemySpeed = 2;
                            enemySlots = 3;
                            laneOffset = 1;
                            spawnBase = 2;
                            spawnRange = 2;
                        } else if (levelNumber == 3) {
                            pathVariants = 3;
                            pathPositions = pathPos3;
                            pathLayers = pathLayers3;
                            layerStyle[0] = 2;
                            layerFrame[0] = 0;
                            layerStyle[1] = 0;
                            layerFrame[1] = 0;
                            layerStyle[2] = 0;
                            layerFrame[2] = 0;
                            // Level 3 puts a tall cover object in the first column of each row.
                            // Its inset (12, 7, 7) shifts enemies placed there.
                            coverWidth[0][0] = levelCoverWidths[0][2];
                            coverHeight[0][0] = levelCoverHeights[0][2];
                            coverWidth[1][0] = levelCoverWidths[1][2];
                            coverHeight[1][0] = levelCoverHeights[1][2];
                            coverWidth[2][0] = levelCoverWidths[2][2];
                            coverHeight[2][0] = levelCoverHeights[2][2];
                            coverInset[0][0] = levelCoverInsets[0][2];
                            coverInset[1][0] = levelCoverInsets[1][2];
                            coverInset[2][0] = levelCoverInsets[2][2];
                            enemyDamage = 2;
                            enemyDelay = 100;
                            enemySpeed = 2;
                            enemySlots = 3;
                            laneOffset = 0;
                            spawnBase = 0;
                            spawnRange = 4;
                        } else if (levelNumber == 4) {
                            pathVariants = 3;
                            pathPositions = pathPos4;
                            pathLayers = pathLayers4;
                            layerStyle[0] = 3;
                            layerFrame[0] = 0;
                            layerStyle[1] = 1;
                            layerFrame[1] = 0;
                            layerStyle[2] = 1;
                            layerFrame[2] = 0;
                            // Level 4 uses the smaller column-3 covers with no inset. Its
                            // first-column layer values (79, 72, 55) come from pathLayers4.
                            coverWidth[0][0] = levelCoverWidths[0][3];
                            coverHeight[0][0] = levelCoverHeights[0][3];
                            coverWidth[1][0] = levelCoverWidths[1][3];
                            coverHeight[1][0] = levelCoverHeights[1][3];
                            coverWidth[2][0] = levelCoverWidths[2][3];
                            coverHeight[2][0] = levelCoverHeights[2][3];
                            coverInset[0][0] = 0;
                            coverInset[1][0] = 0;
                            coverInset[2][0] = 0;
                            enemyDamage = 3;
                            enemyDelay = 90;
                            enemySpeed = 2;
                            enemySlots = 3;
                            laneOffset = 0;
                            spawnBase = 0;
                            spawnRange = 4;
                        } else if (levelNumber == 5) {
                            pathVariants = 0;
                            pathPositions = pathPos5;
                            pathLayers = pathLayers5;
                            layerStyle[0] = 0;
                            layerFrame[0] = 0;
                            layerStyle[1] = 0;
                            layerFrame[1] = 0;
                            layerStyle[2] = 0;
                            layerFrame[2] = 0;
                            enemyDamage = 4;
                            enemyDelay = 80;
                            enemySpeed = 2;
                            enemySlots = 3;
                            laneOffset = 0;
                            spawnBase = 2;
                            spawnRange = 2;
                        }
                        // Object sprites are built here, after the level choice, from images
                        // loaded in loadPhase 2.
                        objectSprites[0] = new LoadGraphics(objectImages[0], "obj_d1", objectWidths[0], objectHeights[0]);
                        objectSprites[1] = new LoadGraphics(objectImages[1], "obj_d2", objectWidths[1], objectHeights[1]);
                        objectSprites[2] = new LoadGraphics(objectImages[2], "obj_d3", objectWidths[2], objectHeights[2]);
                        // The old player and enemies are released and a collection is requested
                        // before the new ones are built, so the two sets need not be held at once.
                        player = null;
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[2] = null;
                        enemies[3] = null;
                        System.gc();
                        enemies[0] = new Enemies(enemyDamage, enemyDelay, enemySpeed);
                        enemies[1] = new Enemies(enemyDamage, enemyDelay, enemySpeed);
                        enemies[2] = new Enemies(enemyDamage, enemyDelay, enemySpeed);
                        enemies[3] = new Enemies(enemyDamage, enemyDelay, enemySpeed);
                        // The player starts 10 pixels left of the view center, at y 62 with
                        // offsetY 0, with the carried-over lives.
                        player = new Player(offsetX + viewWidth / 2 - 10, offsetY + 72 - 10, 4, livesLeft, 50, 10);
                        arrowsBlocked = false;
                        slashPrompt = false;
                        paused = false;
                        // The next paint draws gameplay. The updateState at the end of this paint
                        // already runs the kill and lives checks.
                        briefing = false;
                    }
                } else if (!briefing) {
                    if (!paused) {
                        menuIndex = 0;
                        offscreenGraphics.setColor(0, 0, 0);
                        offscreenGraphics.fillRect(0, 0, screenWidth, screenHeight);
                        // Set every play frame so that, after updateState raises the level, the
                        // briefing starts on the target screen.
                        loadPhase = 1;
                        // Order per frame: background, collisions, enemies mixed with scene rows,
                        // player, ground band, HUD. Each later layer covers the earlier ones.
                        offscreenGraphics.drawImage(levelImage, 0, 0, Graphics.TOP | Graphics.LEFT); //ceu+montanhas=144
                        player.checkCollisions();
                        drawEnemies(offscreenGraphics);
                        player.render(offscreenGraphics);
                        drawGround(offscreenGraphics);
                        counter.paintHud(offscreenGraphics);
                    } else {
                        offscreenGraphics.setColor(255, 255, 255);
                        offscreenGraphics.fillRect(0, 0, screenWidth, screenHeight);
                        offscreenGraphics.setColor(0, 0, 0);
                        offscreenGraphics.drawString("PAUSE", offsetX + viewWidth / 2, offsetY + 10, Graphics.TOP | Graphics.HCENTER);
                        offscreenGraphics.drawString("resume", offsetX + viewWidth / 2, offsetY + 90, Graphics.TOP | Graphics.HCENTER);
                        offscreenGraphics.drawString("exit", offsetX + viewWidth / 2, offsetY + 105, Graphics.TOP | Graphics.HCENTER);
                        switch (menuIndex) {
                            case 0:
                                // With a "resume" width of 36, the dots sit at viewWidth/2 - 28
                                // and viewWidth/2 + 23, 5 pixels below the item's top.
                                markerLeftX = viewWidth / 2 - 10 - (font.stringWidth("resume") / 2);
                                markerRightX = viewWidth / 2 + 5 + (font.stringWidth("resume") / 2);
                                markerY = offsetY + 95;
                                break;
                            case 1:
                                markerLeftX = viewWidth / 2 - 10 - (font.stringWidth("exit") / 2);
                                markerRightX = viewWidth / 2 + 5 + (font.stringWidth("exit") / 2);
                                markerY = offsetY + 110;
                                break;
                        }
                        // Each marker is a filled 5x5 circle.
                        offscreenGraphics.fillArc(markerLeftX, markerY, 5, 5, 0, 360);
                        offscreenGraphics.fillArc(markerRightX, markerY, 5, 5, 0, 360);
                        if (actionPressed) {
                            if (menuIndex == 0) {
                                actionPressed = false;
                                paused = false;
                            } else if (menuIndex == 1) {
                                actionPressed = false;
                                paused = false;
                                // Exit to the title: a fresh Player and Presentation, with
                                // loadStage 1 rerunning the logo and presentation.
                                player = new Player();
                                presentation = new Presentation();
                                loadStage = 1;
                                screenState = 1;
                            }
                        }
                    }
                }
            } else if (screenState == 4) {
                if (gameWon) {
                    // First end frame: frees the level images and loads the epilogue picture. On
                    // failure assetsLoaded stays false and the next frame tries again.
                    if (!assetsLoaded) {
                        offscreenGraphics.setColor(0, 0, 0);
                        offscreenGraphics.fillRect(0, 0, screenWidth, screenHeight);
                        offscreenGraphics.setColor(255, 255, 255);
                        offscreenGraphics.drawString("loading...", offsetX + viewWidth / 2, offsetY + 10, Graphics.TOP | Graphics.LEFT);
                        levelImage = null;
                        spareImage = null;
                        slashImage = null;
                        enemyImages[0] = null;
                        enemyImages[1] = null;
                        enemyImages[2] = null;
                        enemyImages[3] = null;
                        objectImages[0] = null;
                        objectImages[1] = null;
                        objectImages[2] = null;
                        System.gc();
                        try {
                            screenImage = Image.createImage("/s5.png");
                            assetsLoaded = true;
                        } catch (IOException e) {
                            System.out.println(e.toString());
                        }
                    } else {
                        offscreenGraphics.setColor(100, 100, 100);
                        offscreenGraphics.fillRect(0, 144, screenWidth, screenHeight - 144);
                        offscreenGraphics.drawImage(screenImage, offsetX, offsetY, Graphics.TOP | Graphics.LEFT);
                        offscreenGraphics.setColor(0, 0, 0);
                        offscreenGraphics.drawString("Your attack was fast. When the ", 2, 146, Graphics.TOP | Graphics.LEFT);
                        offscreenGraphics.drawString("reinforcements arrived, you and", 2, 161, Graphics.TOP | Graphics.LEFT);
                        offscreenGraphics.drawString("the prisoners were already gone.", 2, 176, Graphics.TOP | Graphics.LEFT);
                        offscreenGraphics.drawString("Press key '0' to continue", screenWidth / 2, screenHeight - 15, Graphics.TOP | Graphics.HCENTER);
                        // Key 0, accepted by keyPressed only after loading, restarts from the
                        // loading notice and presentation.
                        if (actionPressed) {
                            presentation = new Presentation();
                            player = new Player();
                            assetsLoaded = false;
                            actionPressed = false;
                            loadStage = 1;
                            screenState = 1;
                        }
                    }
                } else {
                    // Game over: the first frame frees the level images and loads the title
                    // picture, and later frames show the text and wait for key 0.
                    if (!assetsLoaded) {
                        offscreenGraphics.setColor(255, 255, 255);
                        offscreenGraphics.fillRect(0, 0, screenWidth, screenHeight);
                        offscreenGraphics.setColor(0, 0, 0);
                        offscreenGraphics.drawString("GAME OVER", screenWidth / 2, screenHeight / 2, Graphics.BASELINE | Graphics.HCENTER);
                        levelImage = null;
                        spareImage = null;
                        slashImage = null;
                        enemyImages[0] = null;
                        enemyImages[1] = null;
                        enemyImages[2] = null;
                        enemyImages[3] = null;
                        objectImages[0] = null;
                        objectImages[1] = null;
                        objectImages[2] = null;
                        System.gc();
                        try {
                            screenImage = Image.createImage("/mainscreen.png");
                            assetsLoaded = true;
                        } catch (IOException e) {
                            System.out.println(e.toString());
                        }
                    } else {
                        offscreenGraphics.setColor(255, 255, 255);
                        offscreenGraphics.fillRect(0, 0, screenWidth, screenHeight);
                        offscreenGraphics.setColor(0, 0, 0);
                        offscreenGraphics.drawString("GAME OVER", screenWidth / 2, screenHeight / 2, Graphics.BASELINE | Graphics.HCENTER);
                        offscreenGraphics.drawString("Press key '0' to continue", offsetX + viewWidth / 2, offsetY + screenHeight - 15, Graphics.TOP | Graphics.HCENTER);
                        if (actionPressed) {
                            player = new Player();
                            presentation = new Presentation();
                            assetsLoaded = false;
                            actionPressed = false;
                            loadStage = 1;
                            screenState = 1;
                        }
                    }
                }
            }
        }
        // State changes made by updateState show from the next paint, because the buffer drawn
        // above is copied as it is.
        updateState();
        g.drawImage(offscreenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws the title menu or one of its sub-screens into g, according to menuState, and acts on
     * confirmPressed or actionPressed.
     */
    public void drawMenu(Graphics g) {
        if (menuState == 0) {
            g.drawImage(screenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            // 63 is half of the 126-pixel frame width, which centers the strip 30 pixels above the
            // bottom.
            menuSprites.drawFrame(screenWidth / 2 - 63, screenHeight - 30, 0, titleCursor, g);
            if (confirmPressed) {
                // Cursor 0, 1 and 2 open new game, manual and credits.
                switch (titleCursor) {
                    case 0:
                        menuState = 1;
                        break;
                    case 1:
                        menuState = 2;
                        break;
                    case 2:
                        menuState = 3;
                        break;
                }
                confirmPressed = false;
            }
        } else if (menuState == 1) {
            // Runs for one frame only: screenState 3 stops drawMenu being called, and resetState
            // has already set menuState back to 0 for the next visit.
            resetState();
            screenState = 3;
            briefing = true;
            introActive = true;
            assetsLoaded = false;
            loadPhase = 1;
            levelNumber = 1;
            counter = new Counter();
        } else if (menuState == 2) {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setColor(0, 0, 0);
            g.drawString("MANUAL", screenWidth / 2, 2, Graphics.TOP | Graphics.HCENTER);
            g.drawString("UP - Move crosshair up", 2, 30, Graphics.TOP | Graphics.LEFT);
            g.drawString("DOWN - Move crosshair down", 2, 45, Graphics.TOP | Graphics.LEFT);
            g.drawString("LEFT - Move crosshair left", 2, 60, Graphics.TOP | Graphics.LEFT);
            g.drawString("RIGHT - Move crosshair right", 2, 75, Graphics.TOP | Graphics.LEFT);
            g.drawString("FIRE - Fire an arrow", 2, 90, Graphics.TOP | Graphics.LEFT);
            g.drawString("0 - Knife attack", 2, 105, Graphics.TOP | Graphics.LEFT);
            g.drawString("3 - Access in-game menu", 2, 120, Graphics.TOP | Graphics.LEFT);
            g.drawString("Elven Sniper v9_2_1_1_26-8-06", 2, 150, Graphics.TOP | Graphics.LEFT);
            g.drawString("support@studio.example", 2, 165, Graphics.TOP | Graphics.LEFT);
            g.drawString("Press any key to continue", offsetX + viewWidth / 2, offsetY + screenHeight - 15, Graphics.TOP | Graphics.HCENTER);
            // keyPressed sets actionPressed for any key on this screen, which matches the prompt.
            if (actionPressed) {
                actionPressed = false;
                menuState = 0;
            }
        } else if (menuState == 3) {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setColor(0, 0, 0);
            g.drawString("CREDITS", screenWidth / 2, 2, Graphics.TOP | Graphics.HCENTER);
            g.drawString("-game design and programming-", screenWidth / 2, 30, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Alex Doe", screenWidth / 2, 45, Graphics.TOP | Graphics.HCENTER);
            g.drawString("-graphics-", screenWidth / 2, 90, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Robin Roe", screenWidth / 2, 105, Graphics.TOP | Graphics.HCENTER);
            g.drawString("(c) 2003-06 Example Studio.", screenWidth, 150, Graphics.TOP | Graphics.RIGHT);
            g.drawString("All rights reserved.", screenWidth, 165, Graphics.TOP | Graphics.RIGHT);
            g.drawString("Press any key to continue", offsetX + viewWidth / 2, offsetY + screenHeight - 15, Graphics.TOP | Graphics.HCENTER);
            // Same as the manual: any key returns to the title.
            if (actionPressed) {
                actionPressed = false;
                menuState = 0;
            }
        }
    }

    /**
     * Respawns every inactive slot with a random tier and path, then draws enemies and scene rows
     * from back to front.
     */
    public void drawEnemies(Graphics g) {
        enemyIndex = 0;
        while (enemyIndex < enemySlots) {
            // Only slots that are removed or offscreen are refilled; active ones keep their state.
            if (enemies[enemyIndex].removed || enemies[enemyIndex].offscreen) {
                // With laneOffset 1 the divisor is Integer.MAX_VALUE / 3, so the quotient runs
                // from -3 to 3 and its absolute value from 0 to 3. With laneOffset 0 it can reach
                // 4.
                enemyLanes[enemyIndex] = Math.abs(spawnRandom.nextInt() / (Integer.MAX_VALUE / (laneCount - laneOffset)));
                // Slots before the last reject tier 0, and every slot rejects laneCount. So only
                // the last used slot can land on tier 0.
                if (enemyIndex != enemySlots - 1) {
                    while (enemyLanes[enemyIndex] == 0 || enemyLanes[enemyIndex] == laneCount) {
                        enemyLanes[enemyIndex] = Math.abs(spawnRandom.nextInt() / (Integer.MAX_VALUE / (laneCount - laneOffset)));
                    }
                } else {
                    while (enemyLanes[enemyIndex] == laneCount) {
                        enemyLanes[enemyIndex] = Math.abs(spawnRandom.nextInt() / (Integer.MAX_VALUE / (laneCount - laneOffset)));
                    }
                }
                // With spawnRange 2 the draw gives 0 to 2, plus spawnBase 2, so 2 to 4. Level 3
                // and 4 use base 0 and range 4, giving 0 to 4.
                pathTypes[enemyIndex] = Math.abs(spawnRandom.nextInt() / (Integer.MAX_VALUE / spawnRange)) + spawnBase;
                // Path types 0 to 3 are redrawn until they differ from every other used slot's
                // stored value, checked one slot at a time. A 4 may repeat.
                if (pathTypes[enemyIndex] == 0 || pathTypes[enemyIndex] == 1 || pathTypes[enemyIndex] == 2 || pathTypes[enemyIndex] == 3) {
                    otherIndex = 0;
                    while (otherIndex < enemySlots) {
                        if (enemyIndex != otherIndex) {
                            while (pathTypes[enemyIndex] == pathTypes[otherIndex]) {
                                pathTypes[enemyIndex] = Math.abs(spawnRandom.nextInt() / (Integer.MAX_VALUE / spawnRange)) + spawnBase;
                            }
                        }
                        otherIndex++;
                    }
                }
                // A brand-new enemy with the level's damage, delay and speed replaces the slot.
                enemies[enemyIndex] = null;
                enemies[enemyIndex] = new Enemies(enemyDamage, enemyDelay, enemySpeed);
                enemies[enemyIndex].tier = enemyLanes[enemyIndex];
                enemies[enemyIndex].pathType = pathTypes[enemyIndex];
                // Only enemies above tier 0 with path type 0 or 1 are placed at a scene object
                // column.
                if ((enemies[enemyIndex].tier > 0) && (pathTypes[enemyIndex] == 0 || pathTypes[enemyIndex] == 1)) {
                    pathIndex[enemyIndex] = Math.abs(spawnRandom.nextInt() / (Integer.MAX_VALUE / pathVariants));
                    // Redraws the column until that row has an object there (x not negative). On
                    // level 3 only column 0 qualifies in each row.
                    while (pathPositions[enemies[enemyIndex].tier - 1][pathIndex[enemyIndex]] < 0) {
                        pathIndex[enemyIndex] = Math.abs(spawnRandom.nextInt() / (Integer.MAX_VALUE / pathVariants));
                    }
                    // Level 3, tier 1, offsetX 0: 90 + coverInset[0][0] (12) gives posX 102.
                    enemies[enemyIndex].posX = (pathPositions[enemies[enemyIndex].tier - 1][pathIndex[enemyIndex]] + coverInset[enemies[enemyIndex].tier - 1][pathIndex[enemyIndex]]);
                }
                enemies[enemyIndex].updateState();
                // Cleared after updateState, so the slot is drawn by the loop below in this same
                // frame.
                enemies[enemyIndex].removed = false;
                enemies[enemyIndex].offscreen = false;
            }
            enemyIndex++;
        }
        // laneOffset 1 draws rows 1 then 0; laneOffset 0 draws rows 2, 1, 0.
        for (int x = laneCount - laneOffset - 2; x >= 0; x--) {
            enemyIndex = 0;
            while (enemyIndex < enemySlots) {
                //paint enemies and scene objects
                if (!(enemies[enemyIndex].removed || enemies[enemyIndex].offscreen)) {
                    // An enemy of tier x+1 is drawn before row x, so row x's objects overlap it. A
                    // tier-0 enemy is drawn after row 0, in front of everything.
                    if (enemies[enemyIndex].tier == x + 1) {
                        enemies[enemyIndex].render(g);
                    }
                    drawRow(x, g);
                    if (enemies[enemyIndex].tier == x && x == 0) {
                        enemies[enemyIndex].render(g);
                    }
                }
                enemyIndex++;
            }
        }
    }

    /**
     * Routes each key by screen: menu cursor and confirm, story and target key 0, gameplay
     * movement and attacks, pause selection, and end-screen key 0.
     */
    public void keyPressed(int keyCode) {
        if (screenState == 2) {
            if (menuState == 0) {
                switch (getGameAction(keyCode)) {
                    case LEFT:
                        // The cursor wraps over three entries: LEFT from 0 goes to 2, and RIGHT
                        // from 2 goes to 0.
                        if (titleCursor == 0) {
                            titleCursor = 2;
                        } else {
                            titleCursor--;
                        }
                        break;
                    case RIGHT:
                        if (titleCursor == 2) {
                            titleCursor = 0;
                        } else {
                            titleCursor++;
                        }
                        break;
                    case FIRE:
                        confirmPressed = true;
                        break;
                }
            } else if ((menuState == 2) || (menuState == 3)) {
                actionPressed = true;
            }
        } else if ((screenState == 3) && (briefing) && (introActive)) {
            if (keyCode == KEY_NUM0) {
                introActive = false;
            }
        } else if ((screenState == 3) && (briefing) && (!introActive)) {
            if (loadPhase == 1) {
                if (keyCode == KEY_NUM0) {
                    actionPressed = true;
                }
            }
        } else if ((screenState == 3) && (!briefing)) {
            if (!paused) {
                // Number keys are matched by raw key code, while directions and fire go through
                // getGameAction, so one key can trigger both kinds of check.
                switch (keyCode) {
                    case KEY_NUM0:
                        player.requestSlash();
                        break;
                    case KEY_NUM3:
                        paused = true;
                        break;
                }
                if (getGameAction(keyCode) == UP) {
                    player.allowUp();
                }
                if (getGameAction(keyCode) == DOWN) {
                    player.allowDown();
                }
                if (getGameAction(keyCode) == LEFT) {
                    player.allowLeft();
                }
                if (getGameAction(keyCode) == RIGHT) {
                    player.allowRight();
                }
                if (getGameAction(keyCode) == FIRE) {
                    player.requestShot();
                }
            } else {
                // With only two items, UP and DOWN both toggle between resume and exit.
                if (getGameAction(keyCode) == UP) {
                    if (menuIndex == 0) {
                        menuIndex = 1;
                    } else {
                        menuIndex = 0;
                    }
                } else if (getGameAction(keyCode) == DOWN) {
                    if (menuIndex == 0) {
                        menuIndex = 1;
                    } else {
                        menuIndex = 0;
                    }
                }
                if (getGameAction(keyCode) == FIRE) {
                    actionPressed = true;
                }
            }
        } else if ((screenState == 4) && (assetsLoaded)) {
            if (keyCode == KEY_NUM0) {
                actionPressed = true;
            }
        }
    }

    /**
     * Stops the movement, slash or shot started by the matching press. It runs during play even
     * while paused.
     */
    public void keyReleased(int keyCode) {
        if ((screenState == 3) && (!briefing)) {
            switch (keyCode) {
                case KEY_NUM0:
                    player.cancelSlash();
                    break;
            }
            if (getGameAction(keyCode) == UP) {
                player.stopUp();
            }
            if (getGameAction(keyCode) == DOWN) {
                player.stopDown();
            }
            if (getGameAction(keyCode) == LEFT) {
                player.stopLeft();
            }
            if (getGameAction(keyCode) == RIGHT) {
                player.stopRight();
            }
            if (getGameAction(keyCode) == FIRE) {
                player.cancelShot();
            }
        }
    }

    /**
     * Called at the end of each paint. It handles restart requests, level completion, the win
     * after level 5 and game over.
     */
    public void updateState() {
        if (restartRequested) {
            levelNumber = 1;
            screenState = 2;
            imageLoaded = false;
            briefing = true;
            gameWon = false;
            counter = new Counter();
            restartRequested = false;
        }
        if (imageLoaded) {
            imageLoaded = false;
        }
        if ((screenState == 3) && (!briefing)) {
            // Level n is done when kills reach counter.enemyTotals[n - 1]; for level 1 that is
            // index 0.
            if (counter.enemiesKilled >= counter.enemyTotals[levelNumber - 1]) {
                assetsLoaded = false;
                advancing = false;
                introActive = true;
                // The next level's briefing starts on its story screen. loadPhase is already 1
                // from the last gameplay frame.
                levelNumber++;
                counter.enemiesKilled = 0;
                briefing = true;
            }
            // Finishing level 5 makes levelNumber 6, and this same call switches to the win screen
            // with assetsLoaded cleared so it loads first.
            if (levelNumber >= 6) {
                screenState = 4;
                gameWon = true;
                assetsLoaded = false;
            } else if ((levelNumber < 6) && (player.lives <= 0) && (player.ammo <= 0)) {
                screenState = 4;
                gameWon = false;
            }
        }
    }

    /**
     * Draws the scene objects of one row, columns 0 to 2, using that row's positions, layers and
     * phase.
     */
    public void drawRow(int row, Graphics g) {
        for (int x2 = 0; x2 < columnCount - 1; x2++) {
            // Levels other than 1 draw only objects at x above 0, with the layer value from
            // pathLayers.
            if ((pathPositions[row][x2] > 0) && (levelNumber != 1)) {
                int objectPhase;
                if ((levelNumber == 1) && (pathPositions[row][x2] >= viewWidth - objectWidths[0])) {
                    objectPhase = 1;
                } else {
                    objectPhase = layerStyle[row];
                }
                sceneObjects[row][x2].drawObject(row, pathPositions[row][x2], pathLayers[row][x2], objectPhase, 0, g);
            } else if ((pathPositions[row][x2] >= 0) && (levelNumber == 1)) {
                int objectPhase;
                if (pathPositions[row][x2] >= viewWidth - objectWidths[0]) {
                    objectPhase = 1;
                } else {
                    objectPhase = layerStyle[row];
                }
                sceneObjects[row][x2].drawObject(row, pathPositions[row][x2], 0, objectPhase, 0, g);
            }
        }
    }

    /**
     * Fills the gray ground band from y 144 to the screen bottom, over anything already drawn
     * there.
     */
    public void drawGround(Graphics g) {
        g.setColor(100, 100, 100);
        g.fillRect(0, 144, screenWidth, screenHeight - 144);
    }

    /**
     * Timer.cancel stops all further paint task runs, and this timer cannot schedule tasks again.
     */
    public void cleanup() {
        frameTimer.cancel();
    }

    /**
     * Makes this canvas the current screen of the stored Display.
     */
    public void showInDisplay() {
        display.setCurrent(this);
    }

    /**
     * Losing visibility takes no action; pausing is left to pauseGame.
     */
    public void hideNotify() {
    }

    public void showNotify() {
    }

    /**
     * Sets the pause flag and asks for a repaint. The pause menu appears when the next paint
     * reaches the gameplay state.
     */
    public void pauseGame() {
        paused = true;
        repaint();
    }
} //end of class

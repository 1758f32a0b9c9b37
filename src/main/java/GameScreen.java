import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends Canvas implements Runnable {

	/**
	 * Owning object that supplies the text screen, menu, save data, sound calls, display and the
	 * switch back to the main menu.
	 */
	Skelton midlet;
	/**
	 * Worker thread created on the first showNotify. run() keeps looping only while the current
	 * thread is this one.
	 */
	private Thread thread;
	/**
	 * Set to 240 by 320 in the constructor rather than read from the canvas. Layout, clamping and
	 * the respawn range use these values, while scrolling and the item start positions use
	 * getWidth() and getHeight().
	 */
	private int screenWidth;
	private int screenHeight;
	private BoundedRandom random;
	int score;
	/**
	 * Player's left edge on screen. The run loop keeps it between 0 and screenWidth minus one
	 * sprite frame, which is a twelfth of the player image width.
	 */
	int player_x;
	/**
	 * Top of the player sprite. The constructor sets it to 320 - 32 - 78 = 210, and the catch test
	 * compares item bottoms with this line.
	 */
	private int ground_y;
	/**
	 * Animation counter. frame / frameDelay gives the sprite frame, where frames 0 to 5 are the
	 * right-walking cycle and 6 to 10 the left-walking cycle.
	 */
	private int frame;
	/**
	 * Number of falling items. The itemY, itemX and itemShown arrays have exactly ten entries, and
	 * resetLevelData fills letterIndex with this many indices, so this value must not go above 10.
	 */
	int itemCount = 10;
	/**
	 * Counted up once per paint on the game-over path. Below 14 the death animation is drawn, and
	 * from 14 the game-over image and soft-key labels appear.
	 */
	private int deathTicks;
	/**
	 * Frame of the pick sprite, computed as pickTicks / frameDelay. Picking ends once it passes 4,
	 * which happens at pickTicks 15.
	 */
	private int pickFrame;
	private int pickTicks;
	private int hudSideX;
	private int hudTopY;
	private int letterSpacing;
	/**
	 * Current level from 1 to 3. It becomes 4 after the third level is finished, and
	 * resetLevelData then takes its default case.
	 */
	byte level;
	/**
	 * Kisses still needed in the kiss stage. Only pink catches during that stage lower it, and the
	 * level completes when it reaches 0.
	 */
	byte kissesLeft;
	private Image player;
	private Image upBar;
	private Image downBarImg;
	private Image freez;
	private Image bijali;
	private Image burn;
	private Image gameOverImg;
	private Image levelOver;
	private Image cong;
	private Image pickImg;
	private Image openImg;
	private Image heartImg;
	private Image background;

	/**
	 * Item images for the kiss stage, indexed by the item's type value, so slots 0 to 4 match the
	 * values used in the type tables.
	 */
	private Image img[] = new Image[6];
	/**
	 * Falling items start at staggered heights above the screen, one tenth of the canvas height
	 * apart. With a 320-pixel canvas and itemCount 10, the steps are 32 pixels, so the items start
	 * at -128, -224, 0, -288 and so on, and they enter the screen one after another instead of all
	 * at once.
	 */
	int itemY[] = { -4 * (getHeight() / itemCount), -7 * (getHeight() / itemCount),
			0 * (getHeight() / itemCount), -9 * (getHeight() / itemCount),
			-2 * (getHeight() / itemCount), -6 * (getHeight() / itemCount),
			-1 * (getHeight() / itemCount), -8 * (getHeight() / itemCount),
			-5 * (getHeight() / itemCount), -3 * (getHeight() / itemCount) };
	/**
	 * Horizontal start positions spread across twice the canvas width, because the world scrolls
	 * one screen further than the display (scrollX runs from 0 down to -getWidth()). On a 240-wide
	 * canvas each step is 48 pixels.
	 */
	int itemX[] = { 5 * (2 * getWidth() / itemCount), 1 * (2 * getWidth() / itemCount),
			9 * (2 * getWidth() / itemCount), 0 * (2 * getWidth() / itemCount),
			2 * (2 * getWidth() / itemCount), 7 * (2 * getWidth() / itemCount),
			8 * (2 * getWidth() / itemCount), 3 * (2 * getWidth() / itemCount),
			6 * (2 * getWidth() / itemCount), 4 * (2 * getWidth() / itemCount) };
	/**
	 * Pool of letters that falling items show. Every letter of each level's word appears in its
	 * pool.
	 */
	char[] letters;
	/**
	 * Per item, an index into letters. The array has letters.length entries, which is at least
	 * itemCount for every level.
	 */
	int[] letterIndex;
	/**
	 * Per item, an index into type. Because it is chosen at random, each kind's chance equals its
	 * share of the type table. For example, level 1 has four 0 entries in ten, which gives a 40%
	 * chance.
	 */
	int[] typeIndex;
	/**
	 * Item kinds. In the catch code, 0 counts a letter or kiss and adds 10, 1 adds 10, 2 reverses
	 * controls, 3 subtracts 10, and 4 freezes the player.
	 */
	int[] type;
	/**
	 * Target word for the letter stage. collected[j] marks position j as caught.
	 */
	char[] word;
	boolean[] collected;
	private boolean[] gameOne;
	/**
	 * Whether each item is drawn. The catch handler clears it and sets it again in the same step.
	 */
	private boolean[] itemShown = { true, true, true, true, true, true, true, true,
			true, true };
	boolean frozen;
	boolean reversed;
	/**
	 * Sway direction of the items. It flips every 21 passes, which swaps which half of the items
	 * drifts left.
	 */
	private boolean shift;
	/**
	 * True while the pick animation plays after a pink or yellow catch. It blocks movement and
	 * delays both stage switches until it ends.
	 */
	private boolean picking;
	/**
	 * Set by bye(). After the inner loop stops, run() saves, shows the main menu and clears it.
	 */
	private boolean exitRequested;
	/**
	 * Kept by showNotify and hideNotify. While it is false, run() sleeps in wait() until
	 * showNotify calls notify().
	 */
	private boolean visible;
	int freezeTime;
	int reverseTime;
	private int shiftTicks;
	private int freezeTicks;
	private int reverseTicks;
	/**
	 * Loop passes per animation frame. It is also the number of pixels the pick sprite rises per
	 * pickFrame.
	 */
	private int frameDelay;
	/**
	 * Pixels per pass that the player or the world moves while a direction key is held.
	 */
	private int stepX;
	/**
	 * Vertical offsets of the city and village backgrounds in paint().
	 */
	private int cityBgY;
	private int villageBgY;
	private boolean levelComplete;
	private boolean gameOver;
	private boolean playing;
	boolean kissStage;
	boolean gamePlay;
	boolean paused;
	/**
	 * Pause menu selection: 1 Continue, 2 Sound, 3 Main Menu, kept within 1 to 3 by UP and DOWN.
	 */
	private byte menuId;
	/**
	 * Horizontal world offset, kept between 0 and -getWidth(). The background is drawn at this x.
	 */
	private int scrollX;
	private int imgPos;
	/**
	 * Countdown in units of ten passes, equal to ticksLeft / 10. The HUD prints it as minutes and
	 * seconds, and game over comes when it reaches 0.
	 */
	private int secondsLeft;
	int ticksLeft;
	int timeLimit;
	/**
	 * Baseline of the soft-key labels and word bar, set to 315, which is 5 pixels above the
	 * bottom.
	 */
	private int softKeyY;
	/**
	 * Sprite-sheet images behind the BitmapFonts below. showNotify loads them and releaseImages
	 * drops them.
	 */
	private Image pink;
	private Image red;
	private Image yellow;
	private Image green;
	private Image blue;
	private Image black;
	/**
	 * Fonts for letters, chosen by item type in paint(). redFont also draws the pause menu, the
	 * blinking timer and collected letters.
	 */
	private BitmapFont pinkFont;
	private BitmapFont redFont;
	private BitmapFont yellowFont;
	private BitmapFont greenFont;
	private BitmapFont blueFont;
	private BitmapFont blackFont;
	/**
	 * Walking direction, already swapped when controls are reversed. It picks which way the run
	 * loop moves and which burn frame is drawn.
	 */
	private boolean facingRight;
	private boolean moving;
	/**
	 * Per-item catch flag, cleared at the start of each item's test in the run loop.
	 */
	private boolean hit;
	/**
	 * Heart animation frame from 0 to 11, advanced by one for every three paints.
	 */
	private int heartFrame;
	private int heartTicks;

	/**
	 * Resets every per-game value for a new game on level 1: score 0, 10 kisses, a 300-unit time
	 * limit and the letter stage. Setting returnToGame makes the next paint show the level intro
	 * instead of the play field.
	 */
	public final void startLevel1() {
		this.midlet.textScreen.returnToGame = true;
		this.gamePlay = true;
		this.paused = false;
		this.midlet.screenId = 1;
		this.midlet.saveData.gameInProgress = true;
		this.midlet.saveData.gameStopped = false;
		this.player_x = 20;
		this.frame = 1;
		this.frozen = false;
		this.reversed = false;
		this.deathTicks = 0;
		this.freezeTime = 0;
		this.reverseTime = 0;
		this.level = 1;
		this.score = 0;
		this.playing = true;
		this.gameOver = false;
		this.levelComplete = false;
		this.kissesLeft = 10;
		this.kissStage = false;
		// The limits are 300, 420 and 540 for levels 1, 2 and 3, which the HUD shows as 5:0, 7:0
		// and 9:0.
		this.timeLimit = 300;
		// ticksLeft counts 40 ms ticks, and secondsLeft is ticksLeft / 10. So 10 * 300 = 3000
		// ticks gives 300 displayed units, which the HUD shows as 5:0.
		this.ticksLeft = 10 * this.timeLimit;
		// This must run before the flag loops below, because it replaces collected and gameOne with
		// new arrays sized for the level's word.
		this.resetLevelData();
		for (byte i = 0; i < this.collected.length; i++) {
			collected[i] = false;
		}
		for (byte i = 0; i < this.gameOne.length; i++) {
			gameOne[i] = false;
		}
		// New staggered start heights, so the items enter from above the screen again. itemX and
		// scrollX are not reset here.
		this.itemY = new int[] { -4 * (getHeight() / itemCount),
				-7 * (getHeight() / itemCount), 0 * (getHeight() / itemCount),
				-9 * (getHeight() / itemCount), -2 * (getHeight() / itemCount),
				-6 * (getHeight() / itemCount), -1 * (getHeight() / itemCount),
				-8 * (getHeight() / itemCount), -5 * (getHeight() / itemCount),
				-3 * (getHeight() / itemCount) };
	}

	/**
	 * Same reset as startLevel1, but for level 2 with 15 kisses and 420 time units, which is 4200
	 * ticks.
	 */
	public final void startLevel2() {
		this.midlet.textScreen.returnToGame = true;
		this.gamePlay = true;
		this.paused = false;
		this.midlet.screenId = 1;
		this.midlet.saveData.gameInProgress = true;
		this.midlet.saveData.gameStopped = false;
		this.player_x = 20;
		this.frame = 1;
		this.frozen = false;
		this.reversed = false;
		this.deathTicks = 0;
		this.freezeTime = 0;
		this.reverseTime = 0;
		this.level = 2;
		this.score = 0;
		this.playing = true;
		this.gameOver = false;
		this.levelComplete = false;
		this.kissesLeft = 15;
		this.kissStage = false;
		this.timeLimit = 420;
		this.ticksLeft = 10 * this.timeLimit;
		this.resetLevelData();
		for (byte i = 0; i < this.collected.length; i++) {
			collected[i] = false;
		}
		for (byte i = 0; i < this.gameOne.length; i++) {
			gameOne[i] = false;
		}
		this.itemY = new int[] { -4 * (getHeight() / itemCount),
				-7 * (getHeight() / itemCount), 0 * (getHeight() / itemCount),
				-9 * (getHeight() / itemCount), -2 * (getHeight() / itemCount),
				-6 * (getHeight() / itemCount), -1 * (getHeight() / itemCount),
				-8 * (getHeight() / itemCount), -5 * (getHeight() / itemCount),
				-3 * (getHeight() / itemCount) };
	}

	/**
	 * Same reset as startLevel1, but for level 3 with 20 kisses and 540 time units, which is 5400
	 * ticks.
	 */
	public final void startLevel3() {
		this.midlet.textScreen.returnToGame = true;
		this.gamePlay = true;
		this.paused = false;
		this.midlet.screenId = 1;
		this.midlet.saveData.gameInProgress = true;
		this.midlet.saveData.gameStopped = false;
		this.player_x = 20;
		this.frame = 1;
		this.frozen = false;
		this.reversed = false;
		this.deathTicks = 0;
		this.freezeTime = 0;
		this.reverseTime = 0;
		this.level = 3;
		this.score = 0;
		this.playing = true;
		this.gameOver = false;
		this.levelComplete = false;
		this.kissesLeft = 20;
		this.kissStage = false;
		this.timeLimit = 540;
		this.ticksLeft = 10 * this.timeLimit;
		this.resetLevelData();
		for (byte i = 0; i < this.collected.length; i++) {
			collected[i] = false;
		}
		for (byte i = 0; i < this.gameOne.length; i++) {
			gameOne[i] = false;
		}
		this.itemY = new int[] { -4 * (getHeight() / itemCount),
				-7 * (getHeight() / itemCount), 0 * (getHeight() / itemCount),
				-9 * (getHeight() / itemCount), -2 * (getHeight() / itemCount),
				-6 * (getHeight() / itemCount), -1 * (getHeight() / itemCount),
				-8 * (getHeight() / itemCount), -5 * (getHeight() / itemCount),
				-3 * (getHeight() / itemCount) };
	}

	/**
	 * Requests a return to the main menu. The pause menu's third entry calls it.
	 */
	public final void bye() {
		// This guard makes repeated calls a no-op. The run loop leaves its inner loop when
		// gameStopped becomes true and then handles exitRequested once.
		if (!this.midlet.saveData.gameStopped) {
			this.exitRequested = true;
			this.midlet.saveData.gameStopped = true;
		}
	}

	/**
	 * Returns to the main menu from an end screen. gameInProgress is cleared only when gameStopped
	 * is false, so after bye() it keeps its value.
	 */
	private void leaveGame() {
		if (!this.midlet.saveData.gameStopped) {
			this.midlet.saveData.gameInProgress = false;
		}
		this.midlet.showMainMenu();
	}

	/**
	 * Sets fixed layout values and the starting state, but does not start the thread. The first
	 * showNotify starts it.
	 */
	public GameScreen(Skelton midlet) {
		this.freezeTime = 0;
		this.reverseTime = 0;
		this.freezeTicks = 0;
		this.reverseTicks = 0;
		this.playing = true;
		this.gamePlay = true;
		this.menuId = 1;
		this.scrollX = 0;
		this.facingRight = true;
		this.heartFrame = 0;
		this.heartTicks = 0;
		// The field initializers for itemX and itemY have already run before this call, so they
		// used the canvas size from before full-screen mode. The startLevel methods recompute only
		// itemY.
		this.setFullScreenMode(true);
		this.midlet = midlet;
		this.random = new BoundedRandom();
		this.screenWidth = 240;
		this.screenHeight = 320;

		// 320 - 32 - 78 = 210.
		this.ground_y = this.screenHeight - 32 - 78;
		this.player_x = 20;
		this.imgPos = 0;
		this.frameDelay = 3;
		this.stepX = 3;
		this.cityBgY = 15;
		this.villageBgY = -15;
		this.softKeyY = this.screenHeight - 5;
		this.hudSideX = 25;
		this.hudTopY = 10;
		this.letterSpacing = 10;
	}

	/**
	 * While playing, the soft keys and FIRE drive pause, level advance, retry and leaving, and the
	 * arrow keys set movement flags. While paused, the keys move and activate the pause menu
	 * selection.
	 */
	public final void keyPressed(int keyCode) {
		if (this.gamePlay) {
			if (keyCode == this.midlet.softKeyRight) {
				// Pause is allowed only during active play. It stops sounds 2 to 5, which are the
				// ones hideNotify also stops.
				if (this.playing && !this.gameOver && !this.levelComplete) {
					this.menuId = 1;
					this.midlet.stopSound(2);
					this.midlet.stopSound(3);
					this.midlet.stopSound(4);
					this.midlet.stopSound(5);
					this.gamePlay = false;
					this.paused = true;
				} else if (this.gameOver
						&& this.score <= this.midlet.saveData.scores[4]) {
					// Retry is offered only when the score does not beat scores[4], which is the
					// same condition under which paint() draws "Try Again".
					this.startLevel1();
					this.midlet.screenId = 11;
				}
			} else if (keyCode == this.midlet.softKeyLeft
					|| FIRE == this.getGameAction(keyCode)) {
				// Left soft key or FIRE on the level-complete screen moves to the next level.
				if (this.levelComplete) {
					this.frozen = false;
					this.reversed = false;
					this.picking = false;
					// unlockedLevel only ever rises, to the level just finished.
					if (this.midlet.saveData.unlockedLevel < this.level) {
						this.midlet.saveData.unlockedLevel = this.level;
					}
					// Incremented before resetLevelData, so the new level's word, letters and type
					// table are loaded. Level 4 falls to the default case.
					this.level++;
					this.resetLevelData();
					if (this.level == 2) {
						this.timeLimit = 420;
						this.ticksLeft = 10 * this.timeLimit;
						this.kissesLeft = 15;
					} else if (this.level == 3) {
						this.timeLimit = 540;
						this.ticksLeft = 10 * this.timeLimit;
						this.kissesLeft = 20;
					} else if (this.level > 3) {
						// All three levels are finished. A score above scores[4] opens name entry
						// on the text screen, and otherwise the game goes back to the main menu.
						if (this.score <= this.midlet.saveData.scores[4]) {
							this.leaveGame();
						} else {
							// score qualifies for the high score list
							this.midlet.textScreen.enteringName = true;
							this.midlet.textScreen.title = "";
							this.midlet.display.setCurrent(this.midlet.textScreen);
						}
					}
					// Cleared before loadImage so that the village images are loaded for the new
					// level's letter stage.
					this.kissStage = false;
					this.loadImage();
					this.playing = true;
					this.levelComplete = false;
					// The intro screen is shown only for a real level. Past level 3 the display
					// has already been switched away.
					if (this.level <= 3) {
						this.midlet.textScreen.returnToGame = true;
					}
				} else if (this.gameOver) {
					// The "Ok" or "Menu" key on the game-over screen: name entry if the score
					// qualifies, otherwise leave.
					this.gameOver = false;
					if (this.score <= this.midlet.saveData.scores[4]) {
						this.leaveGame();
					} else {
						this.midlet.textScreen.enteringName = true;
						this.midlet.textScreen.title = "";
						this.midlet.display.setCurrent(this.midlet.textScreen);
					}
				}
			}
			// Movement keys are ignored while frozen, picking, or on an end screen. Only moving and
			// facingRight change here, and the run loop does the actual moving.
			if (!this.frozen && !this.picking && !this.levelComplete
					&& !this.gameOver) {
				switch (this.getGameAction(keyCode)) {
				case UP:
				case DOWN:
					break;
				case LEFT:
					// left
					this.facingRight = false;
					// With reversed controls the direction is swapped, so LEFT then sets
					// facingRight to true and the run loop moves the player right.
					if (this.reversed) {
						this.facingRight = !this.facingRight;
					}
					this.moving = true;
					break;
				case RIGHT:
					// right
					this.facingRight = true;
					if (this.reversed) {
						this.facingRight = !this.facingRight;
					}
					this.moving = true;
					break;
				}
				return;
			}
		} else if (this.paused) {
			// The left soft key activates the current selection. FIRE does the same in the switch
			// below.
			if (keyCode == this.midlet.softKeyLeft) {
				if (this.menuId == 1) {
					// continue selected
					this.gamePlay = true;
					this.paused = false;
				} else if (this.menuId == 2) {
					// sound selected
					this.midlet.saveData.soundEnabled = !this.midlet.saveData.soundEnabled;
					this.gamePlay = true;
					this.paused = false;
				} else if (this.menuId == 3) {
					// main menu selected
					this.bye();
				}
			}
			// UP and DOWN stop at entries 1 and 3 instead of wrapping around.
			switch (this.getGameAction(keyCode)) {
			case UP:
				if (this.menuId > 1) {
					this.menuId--;
				}
				break;
			case DOWN:
				if (this.menuId < 3) {
					this.menuId++;
				}
				break;
			case RIGHT:
				break;
			case LEFT:
				break;
			case FIRE:
				if (this.menuId == 1) {
					// continue selected
					this.gamePlay = true;
					this.paused = false;
				} else if (this.menuId == 2) {
					// sound selected
					this.midlet.saveData.soundEnabled = !this.midlet.saveData.soundEnabled;
					this.gamePlay = true;
					this.paused = false;
				} else if (this.menuId == 3) {
					// main menu selected
					this.bye();
				}
				break;
			}
		}
	}

	/**
	 * Releasing either direction key stops movement, even if the other one is still held.
	 * facingRight is set by the same reversal rule as in keyPressed.
	 */
	public final void keyReleased(int keyCode) {
		switch (this.getGameAction(keyCode)) {
		case UP:
			break;
		case DOWN:
			break;
		case LEFT:
			// left
			this.facingRight = false;
			if (this.reversed) {
				this.facingRight = !this.facingRight;
			}
			this.moving = false;
			break;
		case RIGHT:
			// right
			this.facingRight = true;
			if (this.reversed) {
				this.facingRight = !this.facingRight;
			}
			this.moving = false;
			break;
		}
	}

	/**
	 * Silences sounds 2 to 5 and marks the canvas hidden, so the run loop blocks in wait() on its
	 * next pass.
	 */
	public final void hideNotify() {
		this.midlet.stopSound(2);
		this.midlet.stopSound(3);
		this.midlet.stopSound(4);
		this.midlet.stopSound(5);
		this.visible = false;
	}

	/**
	 * Frees the other screens' images, then loads only the game images and fonts that are still
	 * null, so a second call reloads only what releaseImages dropped.
	 */
	public final void showNotify() {
		this.visible = true;
		this.setFullScreenMode(true);
		// Releasing the text screen and menu images first lowers memory use before the game images
		// are created.
		this.midlet.textScreen.releaseImages();
		this.midlet.menu.releaseImages();
		// A failing load is swallowed, which leaves that image and every one after it null.
		// paint() catches the resulting exceptions, and the catch test checks for nulls.
		try {
			this.loadImage();
			if (this.gameOverImg == null) {
				this.gameOverImg = Image.createImage("/gameover.jpg");
			}
			if (this.levelOver == null) {
				this.levelOver = Image.createImage("/levelcomp.jpg");
			}
			if (this.cong == null) {
				this.cong = Image.createImage("/cong.jpg");
			}
			if (this.pink == null) {
				this.pink = Image.createImage("/pinktext.png");
			}
			if (this.red == null) {
				this.red = Image.createImage("/redtext1.png");
			}
			if (this.yellow == null) {
				this.yellow = Image.createImage("/yellowtext.png");
			}
			if (this.blue == null) {
				this.blue = Image.createImage("/bluetext.png");
			}
			if (this.green == null) {
				this.green = Image.createImage("/greentext.png");
			}
			if (this.black == null) {
				this.black = Image.createImage("/blacktext.png");
			}
			// 27 widths of 21, one for each character of fontMap: 26 capital letters and a space.
			int[] fontWidth = { 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21,
					21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21,
					21 };
			String fontMap = "ABCDEFGHIJKLMNOPQRSTUVWXYZ ";
			if (this.pinkFont == null) {
				this.pinkFont = new BitmapFont(this.pink, fontMap,
						fontWidth, 0);
			}
			if (this.yellowFont == null) {
				this.yellowFont = new BitmapFont(this.yellow, fontMap,
						fontWidth, 0);
			}
			if (this.blueFont == null) {
				this.blueFont = new BitmapFont(this.blue, fontMap, fontWidth, 0);
			}
			if (this.greenFont == null) {
				this.greenFont = new BitmapFont(this.green, fontMap, fontWidth,
						0);
			}
			if (this.blackFont == null) {
				this.blackFont = new BitmapFont(this.black, fontMap, fontWidth,
						0);
			}
			// One width per character of redFontMap, in the same order, so the two must stay the
			// same length.
			int[] redFontWidths = { 5, 7, 10, 9, 15, 10, 4, 7, 7, 9, 10, 4, 6, 4,
					8, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 5, 5, 10, 10, 10, 7, 12, 9,
					9, 9, 10, 8, 8, 10, 10, 6, 7, 9, 8, 11, 10, 11, 9, 11, 9,
					9, 8, 10, 9, 14, 9, 10, 8, 6, 8, 6, 10, 9, 9,
					8, 8, 7, 8, 8, 5, 8, 8, 4, 5, 8, 4, 12, 8, 8, 8, 8, 6, 7, 5,
					8, 8, 12, 8, 8, 7, 9, 6, 9, 10, 4 };

			String redFontMap = "!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ ";
			if (this.redFont == null) {
				this.redFont = new BitmapFont(this.red, redFontMap, redFontWidths, 0);
			}
			// Slots are filled by type value: 0 red, 1 yellow, 2 blue, 3 black and 4 green.
			// drawItems indexes them by type.
			if (this.img[1] == null) {
				this.img[1] = Image.createImage("/yellow.png");
			}
			if (this.img[2] == null) {
				this.img[2] = Image.createImage("/blue.png");
			}
			if (this.img[0] == null) {
				this.img[0] = Image.createImage("/red.png");
			}
			if (this.img[3] == null) {
				this.img[3] = Image.createImage("/black.png");
			}
			if (this.img[4] == null) {
				this.img[4] = Image.createImage("/green.png");
			}
			if (this.upBar == null) {
				this.upBar = Image.createImage("/upbar.png");
			}
			if (this.downBarImg == null) {
				this.downBarImg = Image.createImage("/downbar.png");
			}
			if (this.bijali == null) {
				this.bijali = Image.createImage("/bijali.png");
			}
			if (this.burn == null) {
				this.burn = Image.createImage("/burn.png");
			}
			if (this.pickImg == null) {
				this.pickImg = Image.createImage("/pick.png");
			}
			if (this.heartImg == null) {
				this.heartImg = Image.createImage("/hearts.png");
			}
		} catch (Exception ex) {
		}
		// The first call starts the loop. Later calls wake it from either of its wait() calls, for
		// the hidden state or after an exit request, and that thread is the only one that waits on
		// this object.
		if (this.thread == null) {
			this.thread = new Thread(this);
			this.thread.start();
		} else {
			synchronized (this) {
				this.notify();
			}
		}

	}

	/**
	 * Swaps the four stage-specific images: city images for the kiss stage and village images for
	 * the letter stage. It is called whenever kissStage or the level changes.
	 */
	private void loadImage() {

		// Resets the animation to frame 0 of the right-walking cycle, since 1 / frameDelay is 0.
		this.frame = 1;
		this.player = null;
		this.freez = null;
		this.openImg = null;
		this.background = null;

		try {
			if (kissStage) {
				if (this.background == null) {
					this.background = Image.createImage("/city.jpg");
				}
				if (this.player == null) {
					this.player = Image.createImage("/player1.png");
				}
				if (this.freez == null) {
					this.freez = Image.createImage("/freez1.png");
				}
				if (this.openImg == null) {
					this.openImg = Image.createImage("/open1.png");
				}
			} else {
				if (this.background == null) {
					this.background = Image.createImage("/village.jpg");
				}
				if (this.player == null) {
					this.player = Image.createImage("/player.png");
				}
				if (this.freez == null) {
					this.freez = Image.createImage("/freez.png");
				}
				if (this.openImg == null) {
					this.openImg = Image.createImage("/open.png");
				}
			}
		} catch (Exception ex2) {

		}
	}

	/**
	 * Drops references to the game images and fonts so that another screen can load its own, then
	 * asks for garbage collection. showNotify reloads whatever is null.
	 */
	public final void releaseImages() {
		this.background = null;
		this.gameOverImg = null;
		this.levelOver = null;
		this.cong = null;
		this.player = null;
		this.freez = null;
		this.pink = null;
		this.red = null;
		this.yellow = null;
		this.blue = null;
		this.green = null;
		this.black = null;
		this.pinkFont = null;
		this.yellowFont = null;
		this.blueFont = null;
		this.greenFont = null;
		this.blackFont = null;
		this.yellowFont = null;
		this.blueFont = null;
		this.greenFont = null;
		this.blackFont = null;
		this.img[1] = null;
		this.img[2] = null;
		this.img[3] = null;
		this.img[4] = null;
		this.downBarImg = null;
		this.bijali = null;
		this.burn = null;
		this.pickImg = null;
		this.openImg = null;
		this.heartImg = null;
		this.img[0] = null;
		this.pinkFont = null;
		this.upBar = null;
		System.gc();
	}

	/**
	 * One pass runs movement, the timer, falling, sway, effect timers, catches, stage checks,
	 * repaint and a 40 ms wait. Passes repeat until gameStopped is set.
	 */
	public final void run() {
		// The loop runs only while thread is this thread, so replacing thread ends the old loop; an
		// exception in one pass, such as an image released by the next screen, ends only that pass.
		while (Thread.currentThread() == this.thread) {
			try {
				while (!this.midlet.saveData.gameStopped) {
					// While hidden, the pass only waits. While paused, gamePlay is false, so only
					// the repaint at the end runs.
					if (this.visible) {
						if (this.gamePlay) {
							if (!this.levelComplete && !this.picking
									&& !this.gameOver && !this.frozen) {
								// Movement happens only when the player is free: not frozen, not
								// picking, and no end screen showing.
								if (facingRight) {
									// moving right
									if (this.moving) {
										// The world scrolls until scrollX reaches -getWidth(). After
										// that only the player sprite moves.
										if (this.scrollX > -getWidth()) {
											// Items move opposite to the world scroll, so they
											// stay fixed in world position while the view pans.
											for (byte i = 0; i < 10; ++i) {
												this.itemX[i] -= this.stepX;
											}
											this.scrollX -= this.stepX;
											this.imgPos -= this.stepX;
										}
										// Right-walking cycle: frame counts 0 to 15 and then wraps
										// to 0, so sprite frames 0 to 4 each last three passes.
										if (this.frame / this.frameDelay < 5) {
											this.frame++;
										} else {
											this.frame = 0 * this.frameDelay;
										}
										// The player walks right until one frame width touches the
										// right edge. There, once the world is fully scrolled, a
										// standing frame (index 10) is shown.
										if (this.player_x < this.screenWidth
												- this.player.getWidth() / 12) {
											this.player_x += this.stepX;
										} else if (this.scrollX <= -getWidth()) {
											this.frame = 10 * this.frameDelay;
										}
									}
								} else {
									// moving left
									if (this.moving) {
										// Scrolls back until scrollX returns to 0.
										if (this.scrollX < 0) {
											for (byte i = 0; i < 10; ++i) {
												this.itemX[i] += this.stepX;
											}
											this.scrollX += this.stepX;
											this.imgPos += this.stepX;
										}
										// Entering the left cycle from a right frame: frame is set
										// to 15, and the next test moves it to 18, which is sprite
										// frame 6.
										if (this.frame / this.frameDelay < 6) {
											this.frame = 5 * this.frameDelay;
										}
										// Left-walking cycle: frame runs from 18 to 32, giving
										// sprite frames 6 to 10, and wraps back to 18 when it
										// reaches 33.
										if (this.frame / this.frameDelay < 11
												&& this.frame / this.frameDelay >= 6) {
											this.frame++;
										} else {
											this.frame = 6 * this.frameDelay;
										}
										if (this.player_x > 0) {
											this.player_x -= this.stepX;
										} else if (this.scrollX == 0) {
											// At the left wall with no scroll left, sprite frame 1
											// is shown as the standing pose.
											this.frame = 1 * this.frameDelay;
										}
									}
								}
							}
							// Time counts down and items fall only while no end screen is showing.
							// A falling timer leads to gameOver at zero.
							if (!this.levelComplete && !this.gameOver) {
								// One tick per pass. ticksLeft 3000 gives secondsLeft 300, and
								// ticksLeft 9 already gives 0.
								--this.ticksLeft;
								this.secondsLeft = this.ticksLeft / 10;
								// pickTicks counts from 1 while picking. pickFrame runs 0 to 4 for
								// ticks 1 to 14 and reaches 5 at tick 15, which ends the pick.
								if (this.picking) {
									this.pickTicks++;
									this.pickFrame = this.pickTicks
											/ this.frameDelay;
								}
								if (this.pickFrame > 4) {
									this.pickTicks = 0;
									this.picking = false;
								}
								// Each item falls 2 pixels per pass, so an item starting 288
								// pixels above the screen needs 144 passes to reach the top edge.
								for (byte i = 0; i < this.itemCount; ++i) {
									this.itemY[i] += 2;
									// item reached the bottom: respawn at the top
									if (this.upBar != null
											&& this.itemY[i] > this.screenHeight
													- this.upBar.getHeight()) {
										// The item respawns just below the top bar at a random x
										// across the double-width world, kept one player frame
										// width plus 2 pixels from either end.
										this.itemY[i] = this.upBar.getHeight();
										this.itemX[i] = this.random
												.nextInRange(
														this.player.getWidth() / 12 + 2,
														2
																* this.screenWidth
																- this.player
																		.getWidth()
																/ 12 - 2);
										// A respawned item also gets a new random kind from the
										// level's type table.
										this.typeIndex[i] = this.random.nextInRange(
												0, this.type.length - 1);
										// letterIndex keeps its letter during the kiss stage, where
										// items are drawn by type image only.
										if (!this.kissStage) {
											this.letterIndex[i] = this.random
													.nextInRange(0,
															this.letters.length - 1);
										}
									}
									// When shift is false, even items drift 1 pixel left and odd
									// ones 1 pixel right per pass. After 21 passes the directions
									// swap, so items zig-zag about 21 pixels.
									if (this.shift) {
										if (i % 2 != 0) {
											--this.itemX[i];
										} else {
											++this.itemX[i];
										}
									} else if (i % 2 == 0) {
										--this.itemX[i];
									} else {
										++this.itemX[i];
									}
								}
								if (this.frozen) {
									this.freezeTicks++;
									this.freezeTime = this.freezeTicks / 3;
									// A freeze lasts about 100 ticks. freezeTime, a third of that,
									// drives the drawFreeze frames from 0 to 33.
									if (this.freezeTicks > 100) {
										this.freezeTicks = 0;
										this.frozen = false;
									}
								}
								// A reversal lasts until reverseTime exceeds 50, which is
								// reverseTicks 153 because 153 / 3 = 51.
								if (this.reversed) {
									this.reverseTicks++;
									this.reverseTime = this.reverseTicks / 3;
									if (this.reverseTime > 50) {
										this.reverseTicks = 0;
										this.reversed = false;
									}
								}
								// shiftTicks counts 0 to 21. On the pass it exceeds 20, it resets
								// and the sway direction flips.
								shiftTicks++;
								if (shiftTicks > 20) {
									shiftTicks = 0;
									if (shift) {
										shift = false;
									} else {
										shift = true;
									}
								}
								// Catches are tested only once these images are loaded, because
								// the item and player sizes come from them.
								if (this.player != null
										&& this.img[0] != null
										&& this.pinkFont != null) {
									for (byte i = 0; i < this.itemCount; ++i) {
										this.hit = false;
										// A catch needs the item's bottom to equal ground_y or
										// ground_y - 1. Items move 2 pixels at a time, so one of
										// the two adjacent values is met exactly once. With
										// ground_y 210 and an item 20 pixels tall, that is itemY
										// 189 or 190.
										if (this.kissStage) {
											if ((this.itemY[i]
													+ this.img[0].getHeight() == this.ground_y - 1 || this.itemY[i]
													+ this.img[0].getHeight() == this.ground_y)
													&& this.itemX[i]
															+ this.img[0]
																	.getWidth() >= this.player_x
													&& this.itemX[i] <= this.player_x
															+ this.player
																	.getWidth()
															/ 12) {
												this.hit = true;
											}
										} else {
											// In the letter stage, the item's height is the pink
											// font's line height and its width is taken as 10
											// pixels.
											if ((this.itemY[i]
													+ this.pinkFont.getLineHeight() == this.ground_y - 1 || this.itemY[i]
													+ this.pinkFont.getLineHeight() == this.ground_y)
													&& this.itemX[i] + 10 >= this.player_x
													&& this.itemX[i] <= this.player_x
															+ this.player
																	.getWidth()
															/ 12) {
												this.hit = true;
											}
										}
										// Catches are still tested while frozen, so green, blue
										// and black items keep their effects then, while pink ones
										// do not count.
										if (this.hit) {
											if (this.type[this.typeIndex[i]] == 4) {
												this.frozen = true;
											}
											if (this.type[this.typeIndex[i]] == 2) {
												// controls reversed for a while
												this.reversed = true;
											}
											// Nothing bounds the score, so black catches can take
											// it below zero.
											if (this.type[this.typeIndex[i]] == 3) {
												this.score -= 10;
											}
											// A pink item only counts when the player is not
											// frozen in the same tick. A green hit sets frozen
											// just above, so a green item never counts as pink.
											if (this.type[this.typeIndex[i]] == 0
													&& !this.frozen) {
												this.picking = true;
												if (this.kissStage && this.kissesLeft > 0) {
													--this.kissesLeft;
												}
												this.score += 10;
											}
											// Yellow adds 10 and plays the pick animation, but
											// marks no letter and no kiss.
											if (this.type[this.typeIndex[i]] == 1) {
												this.picking = true;
												this.score += 10;
											}
											// Each pink catch marks the first uncollected matching
											// position in word. For LOVELY, the first L caught
											// marks position 0 and the second marks position 4.
											if (!kissStage) {
												for (byte j = 0; j < this.word.length; j++) {
													if (this.type[this.typeIndex[i]] == 0
															&& !this.frozen
															&& this.word[j] == this.letters[this.letterIndex[i]]
															&& !this.collected[j]) {
														this.collected[j] = true;
														break;
													}
												}
											}
											// A caught item respawns at the top with a new x, kind
											// and letter, but only when the player is not frozen.
											// A frozen player lets it fall on.
											if (!this.frozen) {
												this.itemShown[i] = false;
												this.itemY[i] = 0;
												this.itemX[i] = this.random
														.nextInRange(
																this.player
																		.getWidth()
																/ 12 + 2,
																2
																		* this.screenWidth
																		- this.player
																				.getWidth()
																		/ 12 - 2);
												this.typeIndex[i] = this.random
														.nextInRange(0,
																this.type.length - 1);
												// Unlike the bottom respawn, this replaces
												// letterIndex in the kiss stage as well.
												this.letterIndex[i] = this.random
														.nextInRange(0,
																this.letters.length - 1);
												this.itemShown[i] = true;
											}
										}
									}
								}
							}
							// Checked on every pass, including when no end screen is showing.
							// found can equal collected.length only after the last element is
							// counted.
							if (!this.kissStage) {
								int found = 0;
								if (this.collected != null) {
									for (byte i = 0; i < this.collected.length; ++i) {
										if (this.collected[i]) {
											++found;
										}
										// whole word collected: switch to the kiss stage
										if (found == this.collected.length
												&& !this.picking) {
											// The switch waits until picking ends, so the last
											// pick animation finishes. The intro for the kiss
											// stage follows through returnToGame, with city images
											// and items sent back above the screen.
											this.kissStage = true;
											this.midlet.textScreen.returnToGame = true;
											this.loadImage();
											this.itemY = new int[] { -4 * (getHeight() / itemCount),
													-7 * (getHeight() / itemCount), 0 * (getHeight() / itemCount),
													-9 * (getHeight() / itemCount), -2 * (getHeight() / itemCount),
													-6 * (getHeight() / itemCount), -1 * (getHeight() / itemCount),
													-8 * (getHeight() / itemCount), -5 * (getHeight() / itemCount),
													-3 * (getHeight() / itemCount) };
										}
									}
								}
							}
							// Leaving playing makes paint() draw the level-complete screen instead
							// of the play field.
							if (this.levelComplete) {
								this.playing = false;
							}
							// This is tested before the timer, so finishing the last kiss in the
							// same pass that time runs out completes the level instead of ending
							// the game. kissesLeft can only fall during the kiss stage.
							if (this.kissesLeft <= 0 && !this.picking) {
								this.levelComplete = true;
								this.loadImage();
								this.itemY = new int[] { -4 * (getHeight() / itemCount),
										-7 * (getHeight() / itemCount), 0 * (getHeight() / itemCount),
										-9 * (getHeight() / itemCount), -2 * (getHeight() / itemCount),
										-6 * (getHeight() / itemCount), -1 * (getHeight() / itemCount),
										-8 * (getHeight() / itemCount), -5 * (getHeight() / itemCount),
										-3 * (getHeight() / itemCount) };
							} else if (this.secondsLeft <= 0) {
								// Triggered once ticksLeft drops below 10, because secondsLeft is
								// ticksLeft / 10.
								this.gameOver = true;
								this.playing = false;
							}
							// repaint() only queues a paint on the event thread. wait(40) then
							// paces the loop, and a notify from showNotify can cut it short.
							this.repaint();
							try {
								synchronized (this) {
									this.wait(40L);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// While paused the pass does not wait, and it repaints the pause menu each
						// time round.
						if (this.paused) {
							this.repaint();
						}
					} else {
						// visible is checked again under the lock that showNotify takes to notify.
						// If showNotify runs between the outer check and this block, the loop sees
						// true and skips the wait instead of sleeping forever.
						try {
							synchronized (this) {
								if (!this.visible) {
									this.wait();
								}
							}
						} catch (Exception ex2) {
						}
					}
				}
				// Reached only after gameStopped is set. It saves, switches to the main menu, then
				// sleeps until a later showNotify wakes it. Play resumes once a startLevel method
				// clears gameStopped.
				if (this.exitRequested) {
					this.midlet.saveData.save();
					this.midlet.showMainMenu();
					this.exitRequested = false;
					try {
						synchronized (this) {
							if (this.midlet.saveData.gameStopped) {
								this.wait();
							}
						}
					} catch (Exception ex2) {
					}
				}
			} catch (Exception ex) {
				// An exception ends only the current pass. The outer loop starts a new one while
				// this is still the game thread.
				System.out.println("ex in run of game ----------" + ex);
			}
		}
	}

	/**
	 * Left soft-key label, 5 pixels in from the left edge and sitting on softKeyY.
	 */
	private void drawHudLeft(final Graphics g, final String s) {
		this.midlet.splashScreen.fontRenderer.drawString(g, s, 5, softKeyY,
																	Graphics.BOTTOM | Graphics.LEFT);
	}

	/**
	 * Right soft-key label, right-aligned 5 pixels in from the right edge.
	 */
	private void drawHudRight(final Graphics g, final String s) {
		this.midlet.splashScreen.fontRenderer.drawString(g, s, screenWidth - 5, softKeyY,
																	Graphics.BOTTOM | Graphics.RIGHT);
	}

	/**
	 * Chooses what to draw: the level intro if one is due, the play field while playing, the
	 * game-over or level-complete screen, or the pause overlay. Any exception, such as from an
	 * image released by another screen, is caught and printed.
	 */
	public final void paint(Graphics g) {
		try {
			if (this.gamePlay) {
				// A pending intro takes priority. showLevelIntro switches the display to the text
				// screen, so nothing is drawn here.
				if (this.midlet.textScreen.returnToGame) {
					this.showLevelIntro();
					return;
				}
				if (this.playing) {
					if (this.kissStage) {
						g.drawImage(this.background, scrollX, this.cityBgY, Graphics.TOP | Graphics.LEFT);
					} else {
						g.drawImage(this.background, scrollX, this.villageBgY, Graphics.TOP | Graphics.LEFT);
					}
					// The background sound is requested on each play paint, except while picking
					// and during the first 8 time units of a freeze or reversal, when their own
					// sounds start.
					if (!this.picking
							&& (!this.frozen || this.freezeTime < 0 || this.freezeTime > 7)
							&& (!this.reversed || this.reverseTime < 0 || this.reverseTime > 7)) {
						this.midlet.playSound(5);
					}
					// In the letter stage each item is its letter in the font for its kind. In the
					// kiss stage drawItems draws type images instead.
					if (!this.kissStage) {
						for (byte i = 0; i < this.itemCount; ++i) {
							if (this.itemShown[i]) {
								if (this.type[this.typeIndex[i]] == 0) {
									this.pinkFont.drawString(g,
											"" + this.letters[this.letterIndex[i]],
											this.itemX[i], this.itemY[i], 0);
								}
								if (this.type[this.typeIndex[i]] == 1) {
									this.yellowFont.drawString(g,
											"" + this.letters[this.letterIndex[i]],
											this.itemX[i], this.itemY[i], 0);
								}
								if (this.type[this.typeIndex[i]] == 4) {
									this.greenFont.drawString(g,
											"" + this.letters[this.letterIndex[i]],
											this.itemX[i], this.itemY[i], 0);
								}
								if (this.type[this.typeIndex[i]] == 2) {
									this.blueFont.drawString(g,
											"" + this.letters[this.letterIndex[i]],
											this.itemX[i], this.itemY[i], 0);
								}
								if (this.type[this.typeIndex[i]] == 3) {
									this.blackFont.drawString(g,
											"" + this.letters[this.letterIndex[i]],
											this.itemX[i], this.itemY[i], 0);
								}
							}
						}
					} else {
						this.drawItems(g);
					}

					// One heart frame per three paints across 12 frames, drawn in both top corners
					// over the top bar.
					this.heartTicks++;
					this.heartFrame = this.heartTicks / 3;
					this.heartFrame %= 12;
					g.drawImage(this.upBar, 0, 0, Graphics.TOP | Graphics.LEFT);
					this.drawFrame(g, this.heartImg, this.heartImg.getWidth() / 12,
							this.heartImg.getHeight(), 0, 0, this.heartFrame);
					this.drawFrame(g, this.heartImg, this.heartImg.getWidth() / 12,
							this.heartImg.getHeight(), this.screenWidth
									- this.heartImg.getWidth() / 12, 0,
							this.heartFrame);
					this.midlet.splashScreen.fontRenderer.drawString(g, "" + this.score,
							this.hudSideX, this.hudTopY, Graphics.TOP
									| Graphics.HCENTER);
					// Minutes and seconds with no zero padding, so 125 units show as 2:5.
					if (this.secondsLeft > 20) {
						this.midlet.splashScreen.fontRenderer.drawString(g,
								this.secondsLeft / 60 + ":"
								+ this.secondsLeft % 60,
								this.screenWidth - this.hudSideX, this.hudTopY,
								Graphics.TOP | Graphics.HCENTER);

					} else {
						// last seconds: the timer blinks red
						if (this.ticksLeft % 2 == 0) {
							// At 20 units or fewer the timer alternates between the normal and red
							// fonts on each pass, following the parity of ticksLeft.
							this.midlet.splashScreen.fontRenderer.drawString(g,
									this.secondsLeft / 60 + ":"
									+ this.secondsLeft % 60,
									this.screenWidth - this.hudSideX, this.hudTopY,
									Graphics.TOP | Graphics.HCENTER);
						} else {
							this.redFont.drawString(g,
									this.secondsLeft / 60 + ":"
									+ this.secondsLeft % 60,
									this.screenWidth - this.hudSideX, this.hudTopY,
									Graphics.TOP | Graphics.HCENTER);
						}
					}

					this.drawWordBar(g);
					// reverseTicks is 1 only during the first pass of a reversal, so the sound is
					// requested at its start.
					if (this.reverseTicks == 1) {
						this.midlet.playSound(7);
					}

					// A frozen player is drawn with the freeze sprite in place of the walking
					// sprite. A picking player gets the two-part pick animation.
					if (this.frozen) {
						this.drawFreeze(g);
					} else if (!this.picking) {
						this.drawFrame(g, this.player, this.player.getWidth()
								/ 12,
								this.player.getHeight(), this.player_x,
								this.ground_y, this.frame / this.frameDelay);
					} else {
						// pickTicks is 1 only on the first pass of a pick.
						if (this.pickTicks == 1) {
							this.midlet.playSound(6);
						}
						// A frame in the right-walking range uses open frame 0 with the pick
						// sprite a quarter of the open image's width to the right. Otherwise it
						// uses open frame 1 with the pick sprite at player_x.
						if (this.frame / this.frameDelay >= 0
								&& this.frame / this.frameDelay <= 5) {
							this.drawFrame(g, this.openImg,
									this.openImg.getWidth() / 2,
									this.openImg.getHeight(), this.player_x,
									this.ground_y, 0);
							// The pick sprite rises frameDelay pixels per pickFrame: at pickFrame
							// 4 it is 12 pixels above ground_y.
							this.drawFrame(g, this.pickImg,
									this.pickImg.getWidth() / 6,
									this.pickImg.getHeight(), this.player_x
											+ this.openImg.getWidth() / 4,
									this.ground_y - this.frameDelay * this.pickFrame,
									this.pickFrame);
						} else {
							this.drawFrame(g, this.openImg,
									this.openImg.getWidth() / 2,
									this.openImg.getHeight(), this.player_x,
									this.ground_y, 1);
							this.drawFrame(g, this.pickImg,
									this.pickImg.getWidth() / 6,
									this.pickImg.getHeight(), this.player_x,
									this.ground_y - this.frameDelay * this.pickFrame,
									this.pickFrame);
						}
					}
				} else if (this.gameOver) {
					// Advanced once per paint rather than per pass, so the death sequence runs at
					// paint speed.
					this.deathTicks++;
					// Once deathTicks reaches 14, the game-over image and soft-key labels replace
					// the death animation.
					if (this.deathTicks >= 14) {

						g.drawImage(this.gameOverImg, this.screenWidth / 2,
								this.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
						g.drawImage(this.downBarImg, this.screenWidth / 2,
								this.screenHeight, Graphics.BOTTOM
										| Graphics.HCENTER);

						// These labels match keyPressed: the right key restarts level 1 only when
						// the score does not beat scores[4], and otherwise "Ok" leads to name
						// entry.
						if (this.score <= this.midlet.saveData.scores[4]) {
							this.drawHudLeft(g, "Menu");
							this.drawHudRight(g, "Try Again");
						} else {
							this.drawHudLeft(g, "Ok");
						}
						this.midlet.playSound(3);
					} else {
						g.drawImage(this.background, this.scrollX, 0, Graphics.TOP | Graphics.LEFT);
						g.drawImage(this.downBarImg, 0,
								this.screenHeight, Graphics.BOTTOM
										| Graphics.LEFT);
						if (this.frozen) {
							this.drawFreeze(g);
						} else if (this.deathTicks <= 14) {
							// Passes 0 to 10 show the last walking frame, and 11 to 13 show the
							// burn frame for the facing direction.
							if (this.deathTicks <= 10) {
								this.drawFrame(g, this.player,
										this.player.getWidth() / 12,
										this.player.getHeight(), this.player_x,
										this.ground_y, this.frame / this.frameDelay);
							} else {
								if (this.facingRight) {
									this.drawFrame(g, this.burn,
											this.burn.getWidth() / 2,
											this.burn.getHeight(),
											this.player_x, this.ground_y, 0);
								} else {
									this.drawFrame(g, this.burn,
											this.burn.getWidth() / 2,
											this.burn.getHeight(),
											this.player_x, this.ground_y, 1);
								}
							}
							// The strip has 7 frames drawn from the top of the screen at player_x.
							// deathTicks / 2 runs 0 to 6 over ticks 0 to 13.
							this.drawFrame(g, this.bijali, this.bijali.getWidth()
									/ 7, this.bijali.getHeight(), this.player_x,
									0, this.deathTicks / 2);
						} else {
							if (this.facingRight) {
								this.drawFrame(g, this.burn,
										this.burn.getWidth() / 2,
										this.burn.getHeight(), this.player_x,
										this.ground_y, 0);
							} else {
								this.drawFrame(g, this.burn,
										this.burn.getWidth() / 2,
										this.burn.getHeight(), this.player_x,
										this.ground_y, 1);
							}
						}
					}
				} else if (this.levelComplete) {
					// Levels 1 and 2 show "Next", and level 3 shows the congratulations image with
					// "Ok". Both are advanced by the left soft key or FIRE.
					if (this.level != 3) {

						g.drawImage(this.levelOver, this.screenWidth / 2,
								this.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
						g.drawImage(this.downBarImg, 0, this.screenHeight,
								Graphics.BOTTOM | Graphics.LEFT);
						this.drawHudLeft(g, "Next");
					} else {
						g.drawImage(this.cong, this.screenWidth / 2,
								this.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
						g.drawImage(this.downBarImg, 0, this.screenHeight,
								Graphics.BOTTOM | Graphics.LEFT);
						this.drawHudLeft(g, "Ok");
					}
					// Requested on every paint of the level-complete screen.
					this.midlet.playSound(2);
				}
			} else if (this.paused) {
				this.drawPauseMenu(g);

			}
		} catch (Exception e) {
			System.out.println("exption in paint" + e);
		}
	}

	/**
	 * Darkens the last frame with a grid of black lines, then draws the three entries in red and
	 * redraws the selected one in the splash font at the same spot.
	 */
	private void drawPauseMenu(Graphics g) {
		// The loop runs to screenHeight for both line directions. Vertical lines beyond the
		// 240-pixel width fall outside the canvas.
		for (int i = 0; i < this.screenHeight; i = i + 2) {
			g.setColor(0, 0, 0);
			g.drawLine(i, 0, i, this.screenHeight);
			g.drawLine(0, i, screenWidth, i);
		}
		// Entries are 25 pixels apart, centred on the middle row, with Sound in the middle.
		this.redFont.drawString(g, "Continue", this.screenWidth / 2,
				this.screenHeight / 2 - 25, Graphics.BOTTOM
						| Graphics.HCENTER);
		if (this.midlet.saveData.soundEnabled) {
			this.redFont.drawString(g, "Sound on", this.screenWidth / 2,
					this.screenHeight / 2, Graphics.BOTTOM
							| Graphics.HCENTER);
		} else {
			this.redFont.drawString(g, "Sound off", this.screenWidth / 2,
					this.screenHeight / 2, Graphics.BOTTOM
							| Graphics.HCENTER);
		}
		this.redFont.drawString(g, "Main Menu", this.screenWidth / 2,
				this.screenHeight / 2 + 25, Graphics.BOTTOM
						| Graphics.HCENTER);
		// The selected entry is overdrawn in the other font to highlight it.
		if (this.menuId == 1) {
			this.midlet.splashScreen.fontRenderer.drawString(g, "Continue",
					this.screenWidth / 2,
					this.screenHeight / 2 - 25, Graphics.BOTTOM
							| Graphics.HCENTER);
		} else if (this.menuId == 2) {
			if (this.midlet.saveData.soundEnabled) {
				this.midlet.splashScreen.fontRenderer.drawString(g, "Sound on",
						this.screenWidth / 2, this.screenHeight / 2,
						Graphics.BOTTOM | Graphics.HCENTER);
			} else {
				this.midlet.splashScreen.fontRenderer.drawString(g, "Sound off",
						this.screenWidth / 2, this.screenHeight / 2,
						Graphics.BOTTOM | Graphics.HCENTER);
			}
		} else if (this.menuId == 3) {
			this.midlet.splashScreen.fontRenderer.drawString(g, "Main Menu",
					this.screenWidth / 2,
					this.screenHeight / 2 + 25, Graphics.BOTTOM
							| Graphics.HCENTER);
		}
	}

	/**
	 * Kiss-stage items, each drawn as the image for its kind at its current position.
	 */
	private void drawItems(Graphics g) {
		for (byte i = 0; i < this.itemCount; ++i) {
			if (this.itemShown[i]) {
				g
						.drawImage(this.img[this.type[this.typeIndex[i]]],
								this.itemX[i], this.itemY[i], 0);
			}
		}
	}

	private void drawFreeze(Graphics g) {
		if (this.freezeTime == 1) {
			this.midlet.playSound(7);
		}
		// frames 0-7 face right, 8-15 face left
		if (this.frame / this.frameDelay <= 5) {
			// The freeze sprite plays backward from frame 7 to 0, holds frame 0 until time 24, and
			// then loops through frames 0 to 7.
			if (this.freezeTime < 8) {
				// Right-facing frames count down from 7 at freezeTime 0 to 0 at 7, hold 0 until
				// 24, then loop, so freezeTime 30 gives (30 - 2) % 8 = 4.
				this.drawFrame(g, this.freez,
						this.freez.getWidth() / 16,
						this.freez.getHeight(), this.player_x,
						this.ground_y, 7 - this.freezeTime);
			} else if (this.freezeTime > 24) {
				this.drawFrame(g, this.freez,
						this.freez.getWidth() / 16,
						this.freez.getHeight(), this.player_x,
						this.ground_y,
						(this.freezeTime - 2) % 8);
			} else {
				this.drawFrame(g, this.freez,
						this.freez.getWidth() / 16,
						this.freez.getHeight(), this.player_x,
						this.ground_y, 0);
			}
		} else if (this.freezeTime < 8) {
			// Left-facing frames are the same sequence shifted by 8, so freezeTime 3 gives frame
			// 12.
			this.drawFrame(g, this.freez, this.freez.getWidth() / 16,
					this.freez.getHeight(), this.player_x,
					this.ground_y, 7 - this.freezeTime + 8);
		} else if (this.freezeTime > 24) {
			this.drawFrame(g, this.freez, this.freez.getWidth() / 16,
					this.freez.getHeight(), this.player_x,
					this.ground_y,
					(this.freezeTime - 2) % 8 + 8);
		} else {
			this.drawFrame(g, this.freez, this.freez.getWidth() / 16,
					this.freez.getHeight(), this.player_x,
					this.ground_y, 8);
		}
	}

	/**
	 * Draws the bottom bar with the Pause label, plus either the kiss count or the target word.
	 */
	private void drawWordBar(final Graphics g) {
		g.drawImage(this.downBarImg, 0, this.screenHeight,
																	Graphics.BOTTOM | Graphics.LEFT);
		this.drawHudRight(g, "Pause");
		if (kissStage) {
			this.midlet.splashScreen.fontRenderer.drawString(g, "KISS : "
					+ this.kissesLeft, 5, this.softKeyY,
					Graphics.BOTTOM | Graphics.LEFT);
		} else {
			// collected letters are drawn in red
			for (byte i = 0; i < this.word.length; i++) {
				// Letter i is drawn at 5 + letterSpacing * i, so the eight letters of STRIKING
				// span x = 5 to 75.
				if (!this.collected[i]) {
					this.midlet.splashScreen.fontRenderer.drawString(g, ""
							+ this.word[i], 5 + this.letterSpacing * i,
							this.softKeyY, Graphics.BOTTOM
									| Graphics.LEFT);
				} else {
					this.redFont.drawString(g, "" + this.word[i], 5
							+ this.letterSpacing * i, this.softKeyY,
							Graphics.BOTTOM | Graphics.LEFT);
				}
			}
		}

	}

	// draws frame l of a horizontal strip of w-wide frames
	private void drawFrame(final Graphics g, final Image img, final int w,
			final int h, final int x, final int y, final int l) {
		// Clipping to one frame and drawing the strip l frames to the left puts frame l inside the
		// clip. With w 20 and l 3, the image is drawn at x - 60.
		g.setClip(x, y, w, h);
		g.drawImage(img, x - l * w, y, 0);
		// Restores the full-screen clip so that later drawing is not cut to this frame.
		g.setClip(0, 0, this.screenWidth, this.screenHeight);
	}

	/**
	 * Builds the letter pool, type table, word and collected flags for the current level.
	 * typeIndex starts all zero, and type[0] is 0 in every table, so every item is a type 0 item
	 * until it first respawns or is caught.
	 */
	public final void resetLevelData() {
		this.letters = null;
		this.letterIndex = null;
		this.word = null;
		this.collected = null;
		this.gameOne = null;
		this.type = null;
		this.typeIndex = null;
		// Cases 1 to 3 are the three levels. Any other value, including 4 after the last level,
		// gets LOVELY with only type 0 and type 4 items.
		switch (this.level) {
		case 1:
			this.letters = new char[] { 'L', 'O', 'V', 'E', 'Y', 'O', 'V', 'E',
					'L', 'O', 'Y', 'L', 'L', 'L', 'L', 'L' };
			this.letterIndex = new int[this.letters.length];
			this.type = new int[] { 0, 0, 4, 0, 2, 0, 4, 4, 1, 3 };
			this.typeIndex = new int[this.type.length];
			// Only the first itemCount (10) entries of letterIndex are filled here. The rest stay 0
			// until they are respawned.
			for (byte i = 0; i < this.itemCount; ++i) {
				// The random upper bound is letters.length - 1, so the index stays within the
				// pool. For level 1 that is 15.
				this.letterIndex[i] = this.random.nextInRange(0, this.letters.length - 1);
			}
			// word and collected must stay the same length, because collected[j] marks which letter
			// of word is collected.
			this.word = new char[] { 'L', 'O', 'V', 'E', 'L', 'Y' };
			this.collected = new boolean[] { false, false, false, false, false,
					false };
			this.gameOne = new boolean[] { false, false, false, false, false, false };
			break;
		case 2:
			this.letters = new char[] { 'S', 'T', 'R', 'I', 'K', 'I', 'N', 'G',
					'B', 'Q' };
			this.letterIndex = new int[this.letters.length];
			this.type = new int[] { 0, 0, 4, 4, 2, 0, 4, 4, 1, 3 };
			this.typeIndex = new int[this.type.length];
			// Level 2 has exactly ten letters, so letterIndex is just large enough for the ten
			// items.
			for (byte i = 0; i < this.itemCount; ++i) {
				this.letterIndex[i] = this.random.nextInRange(0, this.letters.length - 1);
			}
			this.word = new char[] { 'S', 'T', 'R', 'I', 'K', 'I', 'N', 'G' };
			this.collected = new boolean[] { false, false, false, false, false,
					false, false, false };
			this.gameOne = new boolean[] { false, false, false, false, false, false,
					false, false };
			break;
		case 3:
			this.letters = new char[] { 'G', 'O', 'R', 'G', 'S', 'O', 'U', 'E',
					'J', 'R' };
			this.letterIndex = new int[this.letters.length];
			this.type = new int[] { 0, 0, 4, 0, 2, 4, 4, 4, 1, 3 };
			this.typeIndex = new int[this.type.length];
			for (byte i = 0; i < this.itemCount; ++i) {
				this.letterIndex[i] = this.random.nextInRange(0, this.letters.length - 1);
			}
			this.word = new char[] { 'G', 'O', 'R', 'G', 'E', 'O', 'U', 'S' };
			this.collected = new boolean[] { false, false, false, false, false,
					false, false, false };
			this.gameOne = new boolean[] { false, false, false, false, false, false,
					false, false };
			break;
		default:
			this.letters = new char[] { 'L', 'O', 'V', 'E', 'Y', 'O', 'V', 'E',
					'L', 'O', 'Y', 'L', 'L', 'L', 'L', 'L' };
			this.letterIndex = new int[this.letters.length];
			// Seven of the ten entries are type 0 and three are type 4, so there are no reverse,
			// bonus or penalty items in this table.
			this.type = new int[] { 0, 0, 4, 0, 4, 0, 0, 0, 0, 4 };
			this.typeIndex = new int[this.type.length];
			for (byte i = 0; i < this.itemCount; ++i) {
				this.letterIndex[i] = this.random.nextInRange(0, this.letters.length - 1);
			}
			this.word = new char[] { 'L', 'O', 'V', 'E', 'L', 'Y' };
			this.collected = new boolean[] { false, false, false, false, false,
					false };
			this.gameOne = new boolean[] { false, false, false, false, false, false };
			break;
		}
	}

	/**
	 * Shows the intro for the current level and stage on the text screen. The kiss stage is
	 * labelled era 2 and the letter stage era 1.
	 */
	public final void showLevelIntro() {
		int era;
		if (this.kissStage) {
			era = 2;
		} else {
			era = 1;
		}
		this.midlet.textScreen.showingHighScores = false;
		// For example, this gives "LEVEL 2 : ERA 1" at the start of level 2.
		this.midlet.textScreen.title = "LEVEL " + this.level + " : ERA " + era;
		if (this.level == 1) {
			if (!this.kissStage) {
				this.midlet.textScreen.wrapText("Every story has a beginning and this one starts with you. Collect as many Pink letters as you can and form the word LOVELY.");
			} else {
				this.midlet.textScreen.wrapText("While your story remains to be told, it is the time, my friend, for another chapter to unfold. Collect 10 red kisses of your love.");
			}
		} else if (this.level == 2) {
			if (!this.kissStage) {
				this.midlet.textScreen.wrapText("Clever can create wonders with the words. Lets see how you do the same. Form the word STRIKING by collecting the Pink Letters.");
			} else {
				this.midlet.textScreen.wrapText("Still you are away from the one you love. Collect 15 red kisses and move ahead.");
			}
		} else if (this.level == 3) {
			if (!this.kissStage) {
				this.midlet.textScreen.wrapText("Lets see if you can complete this challenge! Form the word GORGEOUS but remember, this one is going to be fast.");
			} else {
				this.midlet.textScreen.wrapText("This level is going to end your plight. So, collect 20 red kisses in the given time and bring your love into light.");
			}
		}
		// Switching the display hides this canvas, so hideNotify runs and the loop waits until the
		// game screen is shown again.
		this.midlet.display.setCurrent(this.midlet.textScreen);
	}

}

/*
 * Runs one level of a bubble-shooter puzzle. startLevel clears the previous level through
 * resetLevel and fills the static grid from a world layout. Each frame, drawAt aims the cannon at
 * the last touch, fires a shot bubble when a release is pending and steps it until it lands. The
 * landing then ends the level as failed when the bubble reaches y 623, as won when levelState
 * reports no filled cells, or otherwise counts the shot and may start the timer whose onTimer
 * ticks push every bubble down. The touch handlers only record positions and flags in TouchState
 * for drawAt to consume, and most state is static so that tween callbacks and the clear* hooks can
 * reach it. A win writes shot counts, stars and unlocks into 270-slot Prefs arrays, indexed by
 * level minus one plus a world offset of 0, 90 or 180.
 */
package com.cybetix.screen;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cybetix.game.level.BubbleParticle;
import com.game.scene.ScreenScript;
import com.evnenex.PopBubble.GameConfig;
import com.evnenex.PopBubble.TouchState;
import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.GameAssets;
import com.garrilio.lib.font.Node;
import com.garrilio.lib.font.TextTexture;
import com.garrilio.lib.tween.ScaleTween;
import com.garrilio.lib.tween.SlideTween;
import com.garrilio.lib.ui.LayoutRoot;
import com.garrilio.lib.ui.ScreenManager;
import com.garrilio.lib.util.Prefs;
import com.garrilio.lib.util.SoundManager;
import com.zenbevex.TimerUtil;
import com.zenbevex.Updatable;

import java.util.Random;
import java.util.Vector;

/**
 * Is drawn each frame through drawAt, and is also the target of onTimer callbacks for the timer
 * scheduled in drawAt.
 */
public final class PuzzleScreen extends LayoutRoot implements Updatable {
	public static RectF lastRect;
	private static Ball flyingBubbleImage;
	public static int bubbleSize;
	private static Random random;
	/**
	 * fieldWidth is only handed to GameAssets.loadWorld. The grid itself is allocated at a fixed
	 * 10 by 17.
	 */
	public static int fieldWidth = 6, fieldHeight = 12;
	static int currentBubbleId, nextBubbleId;
	/**
	 * Indexed as grid[column][row]. Cells without a bubble hold null, and every walk over the grid
	 * skips them.
	 */
	public static PuzzleBubble[][] grid;
	public static Launcher cannon;
	public static CompressorSprite boardView;

	/**
	 * Hit effect components. drawAt draws them and attaches ClearHitEffects to the newest one
	 * while a shot is in flight.
	 */
	public static Vector hitEffects;
	public static double dropDistance = 0.0;
	static CenteredBallSprite ammoDisplay;
	/**
	 * The bubble currently in flight. Firing is allowed only while this is null, and drawAt sets
	 * it back to null once the landing has been handled.
	 */
	private static PuzzleBubble shotBubble;
	static Ball launchBubble;
	private static GameState levelState;
	private static LevelData levelLayouts;
	private static MessageBanner leftBoundary, rightBoundary;

	/**
	 * winDelay is the number of frames drawAt waits, after a win and an empty pop queue, before it
	 * pushes the success screen.
	 */
	public int cannonX = 45, winDelay = 25;
	public static boolean gameRunning = false, paused = false;
	public static int pendingDrops = 0;
	private static boolean levelComplete;
	/**
	 * Index into the four chain offset arrays. animateChains advances it one step per frame while
	 * a left chain moves, and wraps it to 0 after the last step.
	 */
	private int chainStep = 0;

	// Left/right shock chains for pop animation
	public static Vector leftChain = null, rightChain = null;
	public static PuzzleBubble pivotBubble = null;
	/**
	 * drawAt reads the entries of fallingBubbles as ComboLabel and drops each one once its alpha
	 * is near zero. movingBubbles is the draw list that animateChains renders in order.
	 */
	public static Vector fallingBubbles = new Vector(), movingBubbles = new Vector();

	// Score popups for popped bubbles
	private static Vector trailEffects, bubbleEffects;
	private BubbleParticle trailBubble;
	/**
	 * A value of -1 means no descent timer exists. Every path that cancels the timer also sets it
	 * back to -1, so drawAt knows whether to schedule a new timer or resume the old one.
	 */
	private static short timerHandle = -1;
	private static int shotsFired = 0;
	/**
	 * Vertical position of boardView. dropBoard and onTimer move it by the same amount they add to
	 * dropDistance.
	 */
	private static float boardY = 30f;
	/**
	 * totalBubbles counts the bubbles placed by the layout and is the base of the cleared
	 * percentage. delayTicks counts landed shots toward the next descent. ticks counts descent
	 * steps within one descent.
	 */
	private static int totalBubbles = 0, trailCount = 0, delayTicks = 0, ticks = 0;
	private int trailScore;
	public boolean visible = true;
	private static int winDelayCounter = 0;
	private static boolean gameOver = false;
	/**
	 * poppingBubbles is a queue that drawAt drains from the front, one bubble per frame.
	 * droppedBubbles is refilled by addBurstBubble, and drawAt updates each of its bubbles every
	 * frame.
	 */
	private static Vector poppingBubbles = new Vector(), droppedBubbles = new Vector();

	static Vector burstEffects = new Vector();
	static Vector explosionEffects = new Vector();
	private static Vector bounceBubbles = new Vector();

	static int burstCount = 0;
	private static int landingDelay = 0;
	private int trailTimer = 0;
	private float lastTime = 0f, pivotSpeed = 30f, dropSpeed = 15f, fallSpeed = 15f;
	public static double aimAngle = 0.0;
	public static boolean canAim = true, initialized = false;

	static Ball swapBubble;
	static Ball launchSprite;
	static Ball nextSprite;
	/**
	 * Per-step shake offsets for the two chains. Each array sums to zero, for example
	 * -1-2-3-1-1+1+2+3+1+1 = 0, so after the ten steps a chained bubble is back where it started.
	 * The negative steps come first, which pushes each bubble away from the pivot before bringing
	 * it back.
	 */
	private static final double[] leftChainDx = { -1d, -2d, -3d, -1d, -1d, 1d, 2d, 3d, 1d, 1d };
	private static final double[] leftChainDy = { -1d, -2d, -3d, -1d, -1d, 1d, 2d, 3d, 1d, 1d };
	private static final double[] rightChainDx = { -1d, -1d, -2d, -1d, -1d, 1d, 1d, 2d, 1d, 1d };
	private static final double[] rightChainDy = { -1d, -1d, -2d, -1d, -1d, 1d, 1d, 2d, 1d, 1d };

	private static int bonusScore = 0;
	public static int trailTotal = 0, burstTotal = 0;
	private static int burstCounter = 0;
	/**
	 * Cleared when the level is failed or the success screen is shown. boardView is drawn only
	 * while it is true.
	 */
	private static boolean inputEnabled = true;

	/**
	 * Set on every shot. For one specific Build.MODEL value it allows only the first default burst
	 * sound after that shot to play.
	 */
	private static boolean silentBurst = false;

	private static boolean boundaryVisible = true;
	/**
	 * After a shot, canFire stays false until drawAt has counted fireCooldown up to 10 frames.
	 */
	public static boolean canFire = false;
	public static int fireCooldown = 0;

	/**
	 * Sets the global page list to the single entry "pause" as soon as the screen is built.
	 */
	public PuzzleScreen(Component parent) {
		super(parent);
		HlgeGlobals.setPage(new String[]{"pause"});
	}

	/**
	 * Starts the swap animation between the cannon ball and the preview ball. Two temporary Ball
	 * sprites cross over in 0.2 seconds each, while canDraw is false so that drawAt hides
	 * ammoDisplay during the swap. The tween callbacks run when the sprites arrive, and
	 * clearLaunchSprite and clearNextSprite are the hooks that release these sprites.
	 */
	public static void prepareBalls() {
		GameState.canDraw = false;
		// This preview position sits 23 pixels right of and below the one startLevel gives
		// ammoDisplay.
		int previewX = (int) ((float) HlgeConfig.CONF_SCREEN_WIDTH * 0.5f + (float) bubbleSize - 10f + 23f);
		int previewY = (HlgeConfig.CONF_SCREEN_HEIGHT - 88 + 23);

		launchSprite = new Ball(currentBubbleId);
		launchSprite.moveTo(cannon.drawX, cannon.drawY);
		nextSprite = new Ball(nextBubbleId);
		nextSprite.moveTo(previewX, previewY);

		// launchSprite goes from the cannon to the preview spot, and nextSprite goes the opposite
		// way.
		SlideTween.create(launchSprite, previewX, previewY, 0.2f).setCallback( new PuzzleSwapBallsEnd() );
		SlideTween.create(nextSprite, cannon.drawX, cannon.drawY, 0.2f).setCallback( new PuzzleSwapNextBallEnd());
	}

	public static PuzzleBubble[][] getGrid() {
		return grid;
	}

	public static Random getRandom() {
		return random;
	}

	/**
	 * Pushes the whole board down by twice the sprite height of the first landed bubble it meets.
	 * With a height of 40, every landed bubble moves 80 pixels. If no bubble has landed,
	 * scrollDelta stays 0 and neither the grid nor the board view moves.
	 */
	public static void dropBoard() {
		int gridWidth = grid.length - 1, gridHeight = grid[0].length - 1, scrollDelta = 0;
		PuzzleBubble bubble;
		// Walks the rows from bottom to top and the columns from right to left. Bubbles that have
		// not landed get setPosition called but are not shifted.
		for (int row = gridHeight; row >= 0; row--) {
			for (int col = gridWidth; col >= 0; col--) {
				bubble = grid[col][row];
				if (bubble != null) {
					if (bubble.isLanded()) {
						// scrollDelta is fixed by the first landed bubble found, so all landed
						// bubbles shift by that same amount.
						if (scrollDelta<=0)scrollDelta = bubble.getSprite().height * 2;
						bubble.posY3 += scrollDelta;
						// gameRunning becomes false at once, so even if several bubbles cross y
						// 623 in this pass, the failed screen is pushed only once.
						if (gameRunning && bubble.posY3 >= 623) {
							gameOver = true;
							ScreenManager.pushScreen(null, "failed", new Object[] { Boolean.valueOf(true) });
							TimerUtil.cancel(timerHandle);
							timerHandle = -1;
							gameRunning = false;
						}
					}
					bubble.setPosition(new Point((int) bubble.posX3, (int) bubble.posY3));
				}
			}
		}
		// The push distance is added to both dropDistance and boardY, so the board view keeps
		// pace with the grid.
		dropDistance += scrollDelta;
		boardY += (float) scrollDelta;
		boardView.moveTo(3f, boardY);
	}

	/**
	 * Does nothing until drawAt has created trailEffects, and it leaves the existing trail
	 * particles on screen.
	 */
	public static void resetTrailCount() {
		if (trailEffects != null) {
			trailTotal = 0;
			trailCount = 0;
		}
	}

	public static void resetBurstCount() {
		if (bubbleEffects != null) {
			burstTotal = 0;
			burstCounter = 0;
		}
	}

	// End hooks of the ball tweens: each releases the temporary ball its tween moved, since the
	// cannon and ammoDisplay draw their own ball once the tween is done.
	static void clearLaunchBubble() {
		launchBubble = null;
	}

	static void clearSwapBubble() {
		swapBubble = null;
	}

	static void clearLaunchSprite() {
		launchSprite = null;
	}

	static void clearNextSprite() {
		nextSprite = null;
	}

	// The last burst effect has played, so the next pop run starts with its idle frame again.
	static void clearBurstCount() {
		burstCount = 0;
	}

	// Tallies how many bubbles of each special type are on the board
	private static void countBubbleTypes() {
		for (PuzzleBubble[] column : grid) {
			for (PuzzleBubble currentBubble : column) {
				if (currentBubble == null)
					continue;
				switch (currentBubble.getType()) {
				case 10:
					GameState.shotCount++;
					break;
				case 11:
					GameState.hitCount++;
					break;
				case 12:
					GameState.missCount++;
					break;
				case 13:
					GameState.chainCount++;
					break;
				case 14:
					GameState.rowsCleared++;
					break;
				case 15:
					GameState.ballsLeft++;
					break;
				case 16:
					GameState.turnCount++;
					break;
				case 17:
					GameState.maxTurns++;
					break;
				case 18:
					GameState.lastScore++;
					break;
				case 19:
					GameState.bonusScore++;
					break;
				case 20:
					GameState.comboBonus++;
					break;
				case 21:
					GameState.levelIndex++;
					break;
				case 22:
					GameState.comboMultiplier++;
					break;
				case 23:
					GameState.lastCombo++;
					break;
				case 24:
					GameState.stageNumber++;
					break;
				case 25:
					GameState.comboCount++;
					break;
				case 28:
					GameState.bestCombo++;
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Removing the bubble before adding it keeps each bubble in the list only once and moves it to
	 * the end, so animateChains draws it after, and so on top of, the others.
	 */
	public static void addMovingBubble(PuzzleBubble b) {
		movingBubbles.removeElement(b);
		movingBubbles.addElement(b);
	}

	/**
	 * A bubble that is not in the list is left alone.
	 */
	public static void removeMovingBubble(PuzzleBubble b) {
		if (movingBubbles.contains(b))
			movingBubbles.removeElement(b);
	}

	/**
	 * Moves the two shock chains around pivotBubble by one offset step per frame, then draws every
	 * bubble in movingBubbles. The chains run only while leftChain, rightChain and pivotBubble are
	 * all set. After ten steps all three are cleared.
	 */
	private void animateChains(SpriteBatch batch) {
		int leftIndex;

		// Runs before the move, so the step after the tenth clears the chains instead of reading
		// past the arrays.
		if (chainStep >= leftChainDx.length) {
			chainStep = 0;
			leftChain = null;
			rightChain = null;
			pivotBubble = null;
		}

		// A chain bubble on another row than the pivot moves on both axes, away from the pivot
		// first. A bubble on the pivot's own row moves only horizontally. For example, on step 0 a
		// left-chain bubble that sits left of the pivot gets posX3 plus -1, which takes it one
		// pixel further left.
		if (leftChain != null && rightChain != null && pivotBubble != null) {
			boolean leftMoved = false;
			for (leftIndex = leftChain.size() - 1; leftIndex >= 0; leftIndex--) {
				PuzzleBubble b = (PuzzleBubble) leftChain.elementAt(leftIndex);
				if (b != null) {
					if (b.gridY != pivotBubble.gridY) {
						if (b.posX3 < pivotBubble.posX3) {
							b.posX3 += leftChainDx[chainStep];
						} else {
							b.posX3 -= leftChainDx[chainStep];
						}
						if (b.gridY < pivotBubble.gridY) {
							b.posY3 += leftChainDy[chainStep];
						} else {
							b.posY3 -= leftChainDy[chainStep];
						}
					} else {
						if (b.posX3 < pivotBubble.posX3) {
							b.posX3 += leftChainDx[chainStep];
						} else {
							b.posX3 -= leftChainDx[chainStep];
						}
					}
					b.setPosition(new Point((int) b.posX3, (int) b.posY3));
					leftMoved = true;
				}
			}
			// The two arrays have the same length, so this check holds whenever the left chain
			// passed.
			if (chainStep < rightChainDx.length) {
				for (leftIndex = rightChain.size() - 1; leftIndex >= 0; leftIndex--) {
					PuzzleBubble b = (PuzzleBubble) rightChain.elementAt(leftIndex);
					if (b != null) {
						if (b.gridY != pivotBubble.gridY) {
							if (b.posX3 < pivotBubble.posX3) {
								b.posX3 += rightChainDx[chainStep];
							} else {
								b.posX3 -= rightChainDx[chainStep];
							}
							if (b.gridY < pivotBubble.gridY) {
								b.posY3 += rightChainDy[chainStep];
							} else {
								b.posY3 -= rightChainDy[chainStep];
							}
						} else {
							if (b.posX3 < pivotBubble.posX3) {
								b.posX3 += rightChainDx[chainStep];
							} else {
								b.posX3 -= rightChainDx[chainStep];
							}
						}
						b.setPosition(new Point((int) b.posX3, (int) b.posY3));
					}
				}
			}
			// Only the left chain decides progress. If it held no non-null bubble, the step count
			// goes back to 0 and the right chain repeats step 0 on later frames.
			if (leftMoved) {
				chainStep++;
			} else {
				chainStep = 0;
			}
		} else {
			chainStep = 0;
		}

		// Draws in list order, so bubbles appended later end up on top.
		if (movingBubbles.size() > 0) {
			for (leftIndex = 0; leftIndex < movingBubbles.size(); leftIndex++) {
				if (movingBubbles.elementAt(leftIndex) != null) {
					((PuzzleBubble) movingBubbles.elementAt(leftIndex)).draw(batch);
				}
			}
		}
	}

	/**
	 * Each call raises burstCounter, and popBubble turns that count into its score. After three
	 * calls, popBubble awards 300.
	 */
	public static void addBurstBubble(PuzzleBubble b) {
		movingBubbles.removeElement(b);
		movingBubbles.addElement(b);
		droppedBubbles.addElement(b);
		burstCounter++;
	}

	/**
	 * Plays an explosion effect at the bubble's centre, shows a score particle worth burstCounter
	 * times 100, and takes the bubble out of both the draw list and droppedBubbles.
	 */
	public static void popBubble(PuzzleBubble b) {
		Component effect = new Component(null);
		effect.setRenderer(Node.createTyped("effect", 0));
		((AnimatedTexture) effect.renderer).setFlags((byte) 2, new short[]{1});
		effect.moveTo(b.bounds.left + bubbleSize / 2, b.bounds.top + bubbleSize / 2);
		explosionEffects.addElement(effect);

		// The component added just above is the last element. ClearExplosionEffects is registered
		// as its completion callback.
		if (explosionEffects.size() > 0) {
			((Component) explosionEffects.lastElement()).onComplete(2, new ClearExplosionEffects());
		}

		// Example: with burstCounter at 4, the score is 400.
		bonusScore = burstCounter * 100;

		// If the vector does not exist yet, it is created and this bubble gets no score particle.
		if (bubbleEffects == null) {
			bubbleEffects = new Vector();
		} else {
			BubbleParticle particle = new BubbleParticle(
					(b.bounds.left + b.getSprite().width * 0.5f),
					(b.bounds.top + b.getSprite().width * 0.5f));
			particle.setScore(bonusScore);
			particle.setOriginScale(particle.width / 2, particle.height / 2, 0.65f, 0.9f);
			particle.animateFrom(particle);
			bubbleEffects.addElement(particle);
		}
		removeMovingBubble(b);
		droppedBubbles.removeElement(b);
	}

	public static void queueFallingBubble(PuzzleBubble b) {
		poppingBubbles.addElement(b);
	}

	/**
	 * Loads the layout for a level number that starts at 1 and builds a fresh board. If the layout
	 * lookup returns null, the board stays empty and gameRunning stays false, because resetLevel
	 * cleared it.
	 */
	public static void startLevel(int level) {
		// The stored world string replaces ScreenScript.currentWorld. World assets are reloaded
		// only for "w1".
		if(Prefs.hasString("worldString")){
			ScreenScript.currentWorld= Prefs.getString("worldString");
		  }
		if(ScreenScript.currentWorld.equals("w1")){
			GameAssets.loadWorld(fieldWidth, (short) level);
		}

		// Must come before initBalls and the layout load. resetLevel clears GameState.balls and
		// the grid that those later steps fill.
		resetLevel();
		GameState.initBalls();
		// Both banners are made with placeAtLeftEdge. drawAt and onTimer then switch which one is
		// enabled, based on how low the bubbles are.
		leftBoundary = new MessageBanner("boundary");
		leftBoundary.placeAtLeftEdge();
		rightBoundary = new MessageBanner("boundary2");
		rightBoundary.placeAtLeftEdge();
		// Seeded with the current time, so ball colours differ from one play of a level to the
		// next.
		random = new Random(System.currentTimeMillis());
		boardView = new CompressorSprite();
		boardY = -8.0f;
		boardView.moveTo(3.0f, boardY);
		aimAngle = 0.0;
		// The grid has 10 columns and 17 rows, although a layout fills only rows 0..11.
		// dropBoard and onTimer walk every cell.
		grid = new PuzzleBubble[10][17];
		SoundManager.playMusic("puzzle1.mp3",true);

		ScreenScript.bindPuzzleWidgets();
		if(ScreenScript.puzzleLevelLabel != null){
			((TextTexture)ScreenScript.puzzleLevelLabel.renderer).setText(String.valueOf(level));
		}
		if(Prefs.hasObject("currentBestShootArr")){
	   		ScreenScript.currentBestShoots = (int[]) Prefs.getObject("currentBestShootArr");
	   		 // The slot is level minus one plus a world offset. Level 5 in "w2" reads slot 94.
	   		 if(ScreenScript.puzzleBestShootLabel != null){
	   			((TextTexture)ScreenScript.puzzleBestShootLabel.renderer).setText(String.valueOf(ScreenScript.currentBestShoots[level-1+(ScreenScript.currentWorld.equals("w2")?90:ScreenScript.currentWorld.equals("w3")?180:0)]));
	   		 }
	  	}else{
	  		if(ScreenScript.puzzleBestShootLabel != null){
	  			((TextTexture)ScreenScript.puzzleBestShootLabel.renderer).setText(String.valueOf(0));
	  		}
	  	}
		if(ScreenScript.puzzleShootLabel != null){
			((TextTexture)ScreenScript.puzzleShootLabel.renderer).setText(String.valueOf(shotsFired));
		}
		if(ScreenScript.puzzlePercentLabel != null){
			((TextTexture)ScreenScript.puzzlePercentLabel.renderer).setText(String.valueOf(ScreenScript.puzzlePercent));
		}
		// The clamp comes after the labels were set, so the labels use the raw level number.
		if (level < 0) {
			level = 0;
		}
		if (levelState == null) {
			levelState = new GameState();
		}
		levelState.reset();
		levelState.setLevel(GameState.balls);
		// Every bubble size and position below is derived from the width of the first ball, so
		// initBalls must have filled GameState.balls.
		bubbleSize = ((Ball) GameState.balls.firstElement()).width;

		if(Prefs.hasString("worldString")){
			ScreenScript.currentWorld= Prefs.getString("worldString");
		  }

		// Layout set: "w2" gives world2, "w3" gives world3, and any other value falls back to
		// world1.
		if(ScreenScript.currentWorld.equals("w1")){
			levelLayouts = TouchState.world1;
		}else if(ScreenScript.currentWorld.equals("w2")){
			levelLayouts = TouchState.world2;
		}else{
			levelLayouts = TouchState.world3;
		}

		// Level numbers start at 1. Level 0 or below reads layout 0.
		int[][] currentLevelLayout = levelLayouts.getLevel(level-1<0?0:level-1);
		if (currentLevelLayout != null) {
			// Only rows 0..11 are read, in columns 0..9. A cell value of -1 means the cell is
			// empty.
			for (int gridY = 0; gridY < 12; gridY++) {
				// Rows are spaced bubbleSize minus 3 apart, so they overlap by 3 pixels. With
				// bubbleSize 40, row 2 starts at y = 67 + 37*2 = 141.
				int posY = 67 + (bubbleSize - 3) * gridY;
				// Odd rows start at column 1 and shift left by half a bubble. With bubbleSize 40,
				// row 1, column 1 gets x = 40 + 10 - 20 = 30.
				for (int gridX = gridY % 2; gridX < 10; gridX++) {
					if (currentLevelLayout[gridX][gridY] != -1) {
						// Each placed bubble also goes into the draw list and counts toward
						// totalBubbles.
						int posX = (int) (bubbleSize * gridX + 10 - gridY % 2 * bubbleSize * 0.5f);
						PuzzleBubble newBubble = new PuzzleBubble(new Rect(posX, posY, posX + bubbleSize, posY + bubbleSize), currentLevelLayout[gridX][gridY], levelState,
								gridX, gridY);
						grid[gridX][gridY] = newBubble;
						addMovingBubble(newBubble);
						totalBubbles++;
					}
				}
			}
			// Ball types are picked only after the layout is loaded; levelState picks from the
			// types it holds.
			currentBubbleId = levelState.pickBallType(random);
			nextBubbleId = levelState.pickBallType(random);
			// The Launcher is built and placed only once. Later levels just give it the new ball
			// type.
			if (cannon == null) {
				cannon = new Launcher(currentBubbleId);
				cannon.placeBottomCentre();
				cannon.placeArrow();
			} else {
				cannon.setIndex(currentBubbleId);
			}
			int previewX = (int) ((float) HlgeConfig.CONF_SCREEN_WIDTH * 0.5f + (float) bubbleSize - 10f);
			int previewY = (HlgeConfig.CONF_SCREEN_HEIGHT - 88);
			// ammoDisplay shows the next ball at the preview spot, left of where prepareBalls adds
			// its 23-pixel offset.
			ammoDisplay = new CenteredBallSprite(new Rect(previewX, previewY, previewX + bubbleSize, previewY + bubbleSize),
					(Ball) GameState.balls.elementAt(nextBubbleId));
			gameRunning = true;
			levelComplete = false;
			burstCount = 0;
			if (hitEffects == null) {
				hitEffects = new Vector();
			}
			if (bounceBubbles == null) {
				bounceBubbles = new Vector();
			}
			burstEffects.clear();
			hitEffects.clear();
			bounceBubbles.clear();
			// Counts only after the grid is filled, because it reads the bubble types from the
			// grid.
			countBubbleTypes();
			landingDelay = 0;
			// Resets the aim, and moves the stored tap to near the cannon centre so that the first
			// frame's angle starts from a known point.
			cannon.setAngle(30f);
			TouchState.setTapX(cannon.centerX - 20f);
			pendingDrops = 0;
		}
	}

	/**
	 * Takes the bubble off both the draw list and the pop queue. drawAt calls this for the bubble
	 * it pops in a frame.
	 */
	public static void removeFallingBubble(PuzzleBubble b) {
		removeMovingBubble(b);
		if (poppingBubbles.contains(b))
			poppingBubbles.removeElement(b);
	}

	/**
	 * Clears all per-level state so that startLevel can rebuild the board. Shared effect lists are
	 * emptied rather than replaced. Queued and dropped bubbles are untallied first through
	 * removeFromTally, and then leave the draw list.
	 */
	public static void resetLevel() {
		int i, j;
		if (grid != null) {
			int gridWidth = grid.length;
			for (i = 0; i < gridWidth; i++) {
				PuzzleBubble[] column = grid[i];
				int gridHeight = column.length;
				for (j = 0; j < gridHeight; j++) {
					if (column[j] != null) {
						removeMovingBubble(column[j]);
						column[j] = null;
					}
				}
			}
		}
		if (shotBubble != null) {
			removeMovingBubble(shotBubble);
			shotBubble = null;
		}
		if (ammoDisplay != null) {
			ammoDisplay=null;
		}
		Prefs.putInt("puzzleprecent", 0);
		gameOver = false;
		shotsFired = 0;
		ScreenScript.puzzlePercent = 0;
		totalBubbles = 0;
		dropDistance = 0.0;
		delayTicks = 0;
		ticks = 0;
		// removeFromTally runs before the list is cleared, so every dropped or queued bubble is
		// untallied once.
		if (droppedBubbles != null) {
			if (droppedBubbles.size() > 0) {
				for (PuzzleBubble b : (Vector<PuzzleBubble>) droppedBubbles) {
					if (b != null) {
						b.removeFromTally();
						removeMovingBubble(b);
					}
				}
			}
			droppedBubbles.clear();
		}
		if (poppingBubbles != null) {
			if (poppingBubbles.size() > 0) {
				for (PuzzleBubble b : (Vector<PuzzleBubble>) poppingBubbles) {
					if (b != null) {
						b.removeFromTally();
						removeMovingBubble(b);
					}
				}
			}
			poppingBubbles.clear();
		}
		if (leftBoundary != null) {
			leftBoundary.setEnabled(true);
		}
		if (rightBoundary != null) {
			rightBoundary.setEnabled(false);
		}
		if (trailEffects != null) {
			trailEffects.clear();
		}
		if (bubbleEffects != null) {
			bubbleEffects.clear();
		}
		gameRunning=false;
		levelComplete = false;
		GameState.comboCount = 0;
		GameState.bestCombo = 0;
		GameState.shotCount = 0;
		GameState.hitCount = 0;
		GameState.missCount = 0;
		GameState.chainCount = 0;
		GameState.rowsCleared = 0;
		GameState.ballsLeft = 0;
		GameState.turnCount = 0;
		GameState.maxTurns = 0;
		GameState.lastScore = 0;
		GameState.bonusScore = 0;
		GameState.comboBonus = 0;
		GameState.levelIndex = 0;
		GameState.comboMultiplier = 0;
		GameState.lastCombo = 0;
		GameState.stageNumber = 0;
		lastRect = null;
		winDelayCounter = 0;
		// Emptied here, and refilled by startLevel through GameState.initBalls before bubbleSize
		// is read.
		if (GameState.balls != null) {
			GameState.balls.clear();
		}
		if (levelState != null) {
			levelState.clearLevel();
		}
		GameState.canShoot = true;
		GameState.canSwap = true;
		GameState.canDraw = true;
		inputEnabled = true;
		silentBurst = false;
		boundaryVisible = true;
		fallingBubbles.clear();
	}

	/**
	 * Per-frame game loop and renderer. The order is: cooldown, shot movement, aiming and firing,
	 * one pop from the queue, landing result, game-over fall, then drawing from the background
	 * layers up to the cannon and the remaining children.
	 */
	@Override
	public final void drawAt(SpriteBatch batch, float x, float y) {

		super.drawAt(batch, x, y);

		// Counts frames since the last shot. Firing is allowed again on the tenth frame.
		if (!canFire) {
			fireCooldown++;
			if (fireCooldown >= 10) {
				fireCooldown = 0;
				canFire = true;
			}
		}

		// Up to 25 movement steps per frame. Stepping stops as soon as the bubble reports that it
		// has landed.
		if (shotBubble != null) {
			for (int i = 0; i < 25; i++) {
				if (shotBubble != null && !shotBubble.isLanded()) {
					shotBubble.updateMovement();
				}
			}
		}

		if (gameRunning) {
			if (cannon != null) {
				// Aim angle in degrees, from the cannon centre to the tap, with both converted to
				// touch units by the scale factors. It is 0 when the tap is straight above the
				// cannon, and 90 when the tap is level and to the right.
				aimAngle = Math.atan2(
						TouchState.tapX - ((float) (cannon.drawX + bubbleSize / 2) / HlgeGlobals.scaleX),
						((float) (cannon.drawY + bubbleSize / 2) / HlgeGlobals.scaleY) - TouchState.tapY)
						* 180 / Math.PI;
			} else {
				aimAngle = 0f;
			}

			// Fire on release
			if (TouchState.tapped) {
				// touchUp sets tapped, so a shot fires on release. Clearing the flag here
				// consumes it, so one release gives at most one shot.
				TouchState.tapped = false;
				// A release while a bubble is still in flight, or during the cooldown, is dropped,
				// because tapped was already cleared.
				if (shotBubble == null && canFire) {
					canFire = false;
					silentBurst = true;
					GameState.canShoot = false;
					GameState.canSwap = false;
					// This is pi minus the tap angle measured from the positive x axis. A tap
					// straight up gives pi/2, a level tap to the right gives about pi, and a level
					// tap to the left gives about 0.
					double adjustedAngle = 3.141592653589793 - Math.atan2(cannon.drawY / HlgeGlobals.scaleY - TouchState.tapY,
							TouchState.tapX - (float) (cannon.drawX) / HlgeGlobals.scaleX);

					// Scales that angle to the range 0..bubbleSize. With bubbleSize 40, straight
					// up gives 20 and far right gives about 40. Far left would give 0, so it is
					// raised to 1.
					int shotAngle = (int) (adjustedAngle * bubbleSize / 3.141592653589793);
					if (shotAngle <= 0)
						shotAngle = 1;

					shotBubble = new PuzzleBubble(new Rect(cannon.drawX, cannon.drawY, cannon.drawX + bubbleSize, cannon.drawY + bubbleSize),
							shotAngle, currentBubbleId, levelState);

					addMovingBubble(shotBubble);
					// The old next ball becomes the cannon ball before a new next ball is picked.
					currentBubbleId = nextBubbleId;

					int originX = (int) ((float) HlgeConfig.CONF_SCREEN_WIDTH * 0.5f + (float) bubbleSize - 10f);
					int originY = HlgeConfig.CONF_SCREEN_HEIGHT - cannon.height + 10;

					launchBubble = new Ball(currentBubbleId);
					launchBubble.moveTo(originX, originY);

					// The ball is drawn gliding toward the cannon for 0.2 seconds. Its callback
					// runs on arrival, and clearLaunchBubble is the hook that releases this
					// sprite.
					SlideTween.create(launchBubble, 260f, 680f, 0.2f).setCallback( new BallFlyInStart(this) );

				    nextBubbleId = levelState.pickBallType(random);
					originX = (int) ((float) HlgeConfig.CONF_SCREEN_WIDTH * 0.5f + (float) bubbleSize - 10f + 23f);
					originY = HlgeConfig.CONF_SCREEN_HEIGHT - cannon.height + 10 + 23;

					// The new preview ball starts at scale 0 and grows to full size in 0.2
					// seconds. clearSwapBubble is the matching release hook.
					swapBubble = new Ball(nextBubbleId);
					swapBubble.moveTo(originX, originY);
					swapBubble.setOriginScale(swapBubble.width / 2, swapBubble.height / 2, 0, 0);

					ScaleTween.create(swapBubble, 1f, 1f, 0.2f).setCallback( new PuzzlePreviewGrowEnd(this) );

					ammoDisplay.setBall((Ball) GameState.balls.elementAt(nextBubbleId));

					if (cannon != null)
						cannon.setIndex(currentBubbleId);

					SoundManager.playSound("cannon_shoot.mp3");
				}
			}

			if (cannon != null) {
				cannon.setAngle((float) aimAngle);
			}
		}

		// Handles at most the front bubble of the queue per frame. It also adds a trail score
		// particle, except on the frame that first creates trailEffects and the frame after it,
		// because trailTimer starts at 0.
		if (poppingBubbles.size() > 0) {

			PuzzleBubble dropping = (PuzzleBubble) poppingBubbles.elementAt(0);

			if (trailEffects == null) {
				trailEffects = new Vector();
				trailTimer = 0;
			} else {
				if (trailTimer > 0) {

					trailBubble = new BubbleParticle((dropping.bounds.left + (bubbleSize / 2)),	 (dropping.bounds.top + (bubbleSize / 2)));
					trailBubble.setAlpha(1f);
					trailCount++;
					// The first three trail particles show 100 each. After that the value grows by
					// 100 per bubble, so the 4th shows 200 and the 5th shows 300.
					if (trailCount <= 3) {
						trailScore = 100;
					} else {
						trailScore = (trailCount - 2) * 100;
					}
					trailBubble.setScore(trailScore);
					trailBubble.animateFrom(trailBubble);
					trailEffects.addElement(trailBubble);
				}
				trailTimer++;
			}

			// burstCount is 0 at the start of a run, so the first frame only increments it. From
			// the next frame on, one bubble is removed from the queue per frame, with a burst
			// effect and a sound.
			if (burstCount > 0) {
				Component effect = new Component(null);
				effect.setRenderer(Node.createTyped("effect", 0));
				((AnimatedTexture) effect.renderer).setFlags((byte) 2, new short[]{1});
				effect.moveTo(dropping.bounds.left + bubbleSize, dropping.bounds.top + bubbleSize);
				burstEffects.addElement(effect);
				removeFallingBubble(dropping);

				if (SoundManager.soundEnabled) {
					if (dropping.getType() == 26) {
						SoundManager.playSound("bubble_burst_wooden.mp3");
					} else if (dropping.getType() == 27) {
						SoundManager.playSound("bubble_burst_stone.mp3");
					} else {
						// Types 26 and 27 have their own sounds. Everything else plays the default
						// burst, except on one specific device model, where only the first burst
						// after a shot makes a sound.
						if (!Build.MODEL.equals("GT-I9100")) {
							SoundManager.playSound("bubble_burst.mp3");
						} else
						if (silentBurst) {
							silentBurst = false;
							SoundManager.playSound("bubble_burst.mp3");
						}
					}
				}
			}
			// Keeps counting while the queue has entries. clearBurstCount, the hook for when the
			// last burst effect has played, sets it back to 0.
			burstCount++;

			// ClearBurstEffects is attached to the newest burst effect, so it fires when that
			// effect's animation completes.
			if (burstEffects.size() > 0) {
				((Component) burstEffects.lastElement()).onComplete(2, new ClearBurstEffects(this));
			}
		}

		if (shotBubble != null) {
			if (hitEffects != null && hitEffects.size() > 0) {
				((Component) hitEffects.lastElement()).onComplete(2, new ClearHitEffects(this));
			}
			if (shotBubble.isLanded()) {

				// A landed bubble at y 500 or below enables the right banner instead of the left
				// one.
				if (gameRunning && shotBubble.bounds.top >=500) {
					rightBoundary.setEnabled(true);
					leftBoundary.setEnabled(false);
				} else {
					rightBoundary.setEnabled(false);
					leftBoundary.setEnabled(true);
				}

				// Reaching y 623 fails the level, unless the shot bubble itself is already queued
				// to pop.
				if (gameRunning && shotBubble.bounds.top >= 623) {
					rightBoundary.setEnabled(false);
					// The same failure steps as in dropBoard and onTimer: the failed screen, a
					// cancelled timer, and gameRunning cleared.
					if (!poppingBubbles.contains(shotBubble)) {
						gameOver = true;
						inputEnabled = false;
						ScreenManager.pushScreen(null, "failed", new Object[] { Boolean.valueOf(true) });
						TimerUtil.cancel(timerHandle);
						timerHandle = -1;
						gameRunning = false;
					}
				}else if (levelState.getFilledCount() <= 0) {

					TimerUtil.cancel(timerHandle);
					timerHandle = -1;

					// puzzleLevel is the level number starting at 1. Each array below holds 90
					// slots per world and is indexed by puzzleLevel - 1 + worldOffset.
					if(Prefs.hasInt("PuzzleLevel")){
						ScreenScript.puzzleLevel= Prefs.getInt("PuzzleLevel");

					  }
					if(Prefs.hasObject("puzzleUnlockLevelArr")){

				   		ScreenScript.puzzleUnlocks = (int[]) Prefs.getObject("puzzleUnlockLevelArr");
				  	}else{

				  		// On first use, the first two slots of each world's block get 1 and 2, and
				  		// every other slot gets 0.
				  		ScreenScript.puzzleUnlocks= new int[270];
						for(int i=0; i<270; i++){

							ScreenScript.puzzleUnlocks[i]=0;
						}
						// These are slots 0 and 1 of each 90-slot block.
						ScreenScript.puzzleUnlocks[0]=1;
						ScreenScript.puzzleUnlocks[1]=2;
						ScreenScript.puzzleUnlocks[90]=1;
						ScreenScript.puzzleUnlocks[91]=2;
						ScreenScript.puzzleUnlocks[180]=1;
						ScreenScript.puzzleUnlocks[181]=2;
						Prefs.putObject("puzzleUnlockLevelArr", ScreenScript.puzzleUnlocks);
						Prefs.save();
				  	}

					shotsFired++;
					if(ScreenScript.puzzleShootLabel != null){
						((TextTexture)ScreenScript.puzzleShootLabel.renderer).setText(String.valueOf(shotsFired));
					}

					if(Prefs.hasObject("puzzleShootArr")){
				   		ScreenScript.puzzleShoots = (int[]) Prefs.getObject("puzzleShootArr");
				  	}else{
				  		ScreenScript.puzzleShoots= new int[270];
						for(int i=0; i<270; i++){
							ScreenScript.puzzleShoots[i]=0;
						}
				  	}

				  	if(Prefs.hasObject("currentBestShootArr")){
				   		ScreenScript.currentBestShoots = (int[]) Prefs.getObject("currentBestShootArr");
				  	}else{

				  		ScreenScript.currentBestShoots= new int[270];
						for(int i=0; i<270; i++){

							ScreenScript.currentBestShoots[i]=0;
						}
				  	}

				  	if(Prefs.hasObject("puzzleStarArr")){
				   		ScreenScript.puzzleStars = (int[]) Prefs.getObject("puzzleStarArr");
				  	}else{

				  		ScreenScript.puzzleStars= new int[270];
						for(int i=0; i<270; i++){

							ScreenScript.puzzleStars[i]=0;
						}
				  	}

					if(Prefs.hasObject("puzzleShowStarArr")){
				   		ScreenScript.puzzleShowStars = (int[]) Prefs.getObject("puzzleShowStarArr");
				  	}else{

				  		ScreenScript.puzzleShowStars= new int[270];
						for(int i=0; i<270; i++){

							ScreenScript.puzzleShowStars[i]=0;
						}
				  	}


					if(Prefs.hasString("worldString")){
						ScreenScript.currentWorld= Prefs.getString("worldString");
					  }else{
						  ScreenScript.currentWorld= "w1";
					  }
					// Any world string other than "w2" or "w3" uses offset 0.
					int worldOffset  = 0;
					if(ScreenScript.currentWorld.equals("w2")){
						worldOffset  = 90;
					}else if(ScreenScript.currentWorld.equals("w3")){
						worldOffset  = 180;
					}

					// The sums 89, 179 and 269 are each the last level of a world, and for those
					// only that one slot is set. For the sums 90, 180 and 270 nothing is changed.
					// For every other level, slot puzzleLevel + offset gets 1, and the slot after
					// it gets 2 unless it already holds 1. For example, level 5 in "w1" sets slot
					// 5 to 1 and slot 6 to 2.
					if(ScreenScript.puzzleLevel+worldOffset  != 89 &&
							ScreenScript.puzzleLevel+worldOffset  != 179 &&
							ScreenScript.puzzleLevel+worldOffset  != 269 ){


						if(ScreenScript.puzzleLevel+worldOffset  != 90 &&
								ScreenScript.puzzleLevel+worldOffset  != 180 &&
								ScreenScript.puzzleLevel+worldOffset  != 270 ){

						// puzzleLevel + offset is one past this level's own slot, puzzleLevel - 1
						// + offset.
						ScreenScript.puzzleUnlocks[ScreenScript.puzzleLevel+worldOffset ] = 1;

						 if(ScreenScript.puzzleUnlocks[ScreenScript.puzzleLevel+1+worldOffset ] != 1){
							 ScreenScript.puzzleUnlocks[ScreenScript.puzzleLevel+1+worldOffset ] = 2;
					   		}

						}
					}else{

						ScreenScript.puzzleUnlocks[ScreenScript.puzzleLevel+worldOffset  ] = 1;

					}

					Prefs.putObject("puzzleUnlockLevelArr", ScreenScript.puzzleUnlocks);
					Prefs.save();


					// shotsFired already includes the winning shot.
					ScreenScript.puzzleShoots[ScreenScript.puzzleLevel-1+worldOffset  ] = shotsFired;

					// A stored 0 means no best yet. Otherwise the new count replaces the best only
					// if it is lower.
					if(ScreenScript.currentBestShoots[ScreenScript.puzzleLevel-1+worldOffset] == 0 || ScreenScript.currentBestShoots[ScreenScript.puzzleLevel-1+worldOffset ] > shotsFired ){

						ScreenScript.currentBestShoots[ScreenScript.puzzleLevel-1+worldOffset ] = shotsFired;
						Prefs.putObject("currentBestShootArr", ScreenScript.currentBestShoots);
						Prefs.save();

					}

					// Star thresholds grow with the level. For level 20, more than 34 shots earns
					// 1 star, more than 17 earns 2, and 17 or fewer earns 3.
					if( shotsFired>  ScreenScript.puzzleLevel/5 + 30){
						ScreenScript.puzzleShowStars[ScreenScript.puzzleLevel-1+worldOffset  ] = 1;
					}else if( shotsFired>  ScreenScript.puzzleLevel/10 + 15){
						ScreenScript.puzzleShowStars[ScreenScript.puzzleLevel-1+worldOffset  ] = 2;
					}else{
						ScreenScript.puzzleShowStars[ScreenScript.puzzleLevel-1+worldOffset  ] = 3;
					}

					// puzzleShowStars holds this run's stars. puzzleStars keeps the highest count
					// ever reached.
					if(ScreenScript.puzzleShowStars[ScreenScript.puzzleLevel-1+worldOffset  ] > ScreenScript.puzzleStars[ScreenScript.puzzleLevel-1+worldOffset  ]){
						ScreenScript.puzzleStars[ScreenScript.puzzleLevel-1+worldOffset  ] = ScreenScript.puzzleShowStars[ScreenScript.puzzleLevel-1+worldOffset  ];
					}

					Prefs.putObject("puzzleShootArr", ScreenScript.puzzleShoots);
					Prefs.putObject("puzzleStarArr", ScreenScript.puzzleStars);
					Prefs.putObject("puzzleShowStarArr", ScreenScript.puzzleShowStars);
					Prefs.save();

					gameRunning = false;
					levelComplete = true;

				} else {
					// An ordinary landing. It counts the shot, and after enough landings it starts
					// a descent through the timer.
					shotsFired++;

					if(ScreenScript.puzzleShootLabel != null){
						((TextTexture)ScreenScript.puzzleShootLabel.renderer).setText(String.valueOf(shotsFired));
					}

					// After 6 landings, or 60 when TouchState.fastFire is set, delayTicks resets.
					// Then the timer is created the first time, or resumed if onTimer paused it.
					delayTicks++;
					if (TouchState.fastFire) {
						if (delayTicks == 60) {
							delayTicks = 0;
							if (timerHandle == -1) {
								timerHandle = TimerUtil.schedule(this, 100, (byte) 2);
							} else {
								TimerUtil.resume(timerHandle);
							}
						}
					} else if (delayTicks == 6) {
						delayTicks = 0;
						if (timerHandle == -1) {
							timerHandle = TimerUtil.schedule(this, 50, (byte) 2);
						} else {
							TimerUtil.resume(timerHandle);
						}
					}
				}
				// Cleared percentage equals placed bubbles minus filled cells, times 100, divided
				// by placed bubbles. With 50 placed and 20 left, that is 60. The check before it
				// also keeps the division away from totalBubbles of 0.
				if (totalBubbles <= levelState.getFilledCount())
				{
					ScreenScript.puzzlePercent = 0;
				}else
				{
					ScreenScript.puzzlePercent = (totalBubbles- levelState.getFilledCount()) * 100 / totalBubbles;
				}

				// Capped at 100 before it is shown and stored.
				ScreenScript.puzzlePercent= ScreenScript.puzzlePercent>=100? 100 : ScreenScript.puzzlePercent;

				Prefs.putInt("puzzleprecent",ScreenScript.puzzlePercent);

				if(ScreenScript.puzzlePercentLabel != null){
					((TextTexture)ScreenScript.puzzlePercentLabel.renderer).setText(String.valueOf(ScreenScript.puzzlePercent));

				}

				shotBubble = null;
				// When a colour has left the board, a ball type that levelState no longer holds
				// is replaced, so neither the cannon nor the preview keeps an unplayable ball.
				if (gameRunning) {
					if (!levelState.hasBallOfType(currentBubbleId)) {
						currentBubbleId = levelState.pickBallType(random);
						cannon.setIndex(currentBubbleId);
					}
					if (!levelState.hasBallOfType(nextBubbleId)) {
						nextBubbleId = levelState.pickBallType(random);
						ammoDisplay.setBall((Ball) GameState.balls.elementAt(nextBubbleId));
					}
				}
			}
		}

		// After a failure, every bubble in the grid runs its falling update each frame.
		if (gameOver) {
			PuzzleBubble b;
			int i, j, gridHeight, gridWidth = grid.length;
			for (i = 0, gridHeight = grid[0].length; i < gridWidth; i++) {
				for (j = 0; j < gridHeight; j++) {
					b = grid[i][j];
					if (b != null) {
						b.updateFalling();
					}
				}
			}
		}

		// Drawn first, so everything below it is layered on top.
		ScreenScript.puzzleBg.draw(batch);

		 // boardView is hidden once inputEnabled is cleared by a failure or a shown success
		 // screen.
		 if (boardView != null && inputEnabled) {
	            boardView.drawAt(batch, boardView.posX, boardView.posY);
		 }

		if (leftBoundary != null){
			leftBoundary.drawAt(batch, leftBoundary.posX, leftBoundary.posY);
		}

		// Draws the shaking chains and every bubble in movingBubbles, between the board view and
		// puzzlePreBg.
		animateChains(batch);

		if (ScreenScript.puzzlePreBg != null){
			ScreenScript.puzzlePreBg.drawAt(batch, ScreenScript.puzzlePreBg.posX, ScreenScript.puzzlePreBg.posY);
		}


		// Walks from the end, and skips any index that the list no longer reaches during the loop.
		if (burstEffects != null) {
			for (int i = burstEffects.size()-1; i >= 0; i--) {
				  if( burstEffects==null){continue;}
					if (i>=burstEffects.size()) { continue; }
					Component object = (Component) burstEffects.elementAt(i);
					if (object != null)
						object.drawAt(batch, object.posX, object.posY);
			}
		}

		if (explosionEffects != null) {
			for (int i = 0; i < explosionEffects.size(); i++) {
				((Component) explosionEffects.elementAt(i)).drawAt(batch, ((Component) explosionEffects.elementAt(i)).posX,((Component) explosionEffects.elementAt(i)).posY);
			}
		}
		// Trail and score particles are taken out once their alpha has faded to 0.1 or less.
		if (trailEffects != null) {
			for (int i = 0; i < trailEffects.size(); i++) {
				BubbleParticle object = (BubbleParticle) trailEffects.elementAt(i);
				if (object != null) {
					object.drawAt(batch, object.posX, object.posY);
					if ((double) object.getAlpha() <= 0.1) {
						trailEffects.removeElement(object);
					}
				}
			}
		}
		if (bubbleEffects != null) {
			for (int i = 0; i < bubbleEffects.size(); i++) {
				BubbleParticle object = (BubbleParticle) bubbleEffects.elementAt(i);
				if (object != null) {
					object.drawAt(batch, object.posX, object.posY);
					if ((double) object.getAlpha() <= 0.1) {
						bubbleEffects.removeElement(object);
					}
				}
			}
		}

		// The success screen waits until the pop queue is empty and winDelay more frames have
		// passed.
		if (levelComplete && poppingBubbles.size() <= 0) {
			winDelayCounter++;
			if (winDelayCounter >= winDelay) {
				levelComplete = false;
				ScreenManager.pushScreen(null, "success");
				inputEnabled = false;


				if(Prefs.hasBoolean("voteShow")){
					ScreenScript.voteShow = Prefs.getBoolean("voteShow");
			   	  }
				if(Prefs.hasInt("PuzzleLevel")){
					ScreenScript.puzzleLevel= Prefs.getInt("PuzzleLevel");
				  }

				if(ScreenScript.voteShow){

					// The vote screen can appear only when voteShow is set and the level is
					// voteLevelBase plus 0, 20, 40, 60 or 80.
					if(ScreenScript.puzzleLevel == GameConfig.voteLevelBase || ScreenScript.puzzleLevel == GameConfig.voteLevelBase+20 ||
							ScreenScript.puzzleLevel == GameConfig.voteLevelBase+40 || ScreenScript.puzzleLevel == GameConfig.voteLevelBase+60 || ScreenScript.puzzleLevel == GameConfig.voteLevelBase+80){

						ScreenManager.pushScreen(null, "vote");

						Prefs.putBoolean("voteShow", ScreenScript.voteShow);
						Prefs.save();
					 }
				}

			}
		}

		if (hitEffects != null) {
			for (int i = hitEffects.size()-1; i >= 0; i--) {
			  if( hitEffects==null){continue;}
				if (i>=hitEffects.size()) { continue; }
				Component object = (Component) hitEffects.elementAt(i);
				if (object != null)
					object.drawAt(batch, object.posX, object.posY);
			}
		}
		// Walks the list from the end while calling updateFallingLow on each bubble.
		if (droppedBubbles.size() > 0) {
			for (int i = droppedBubbles.size() - 1; i >= 0; i--) {
				((PuzzleBubble) droppedBubbles.elementAt(i)).updateFallingLow();
			}
		}
		// The loop runs while holding the vector's lock.
		if (fallingBubbles != null && fallingBubbles.size() > 0)
			synchronized (fallingBubbles) {
				for (int i = 0; i < fallingBubbles.size(); i++) {
					ComboLabel bubble = (ComboLabel) fallingBubbles.elementAt(i);
					if (bubble != null) {
						bubble.drawAt(batch, bubble.posX, bubble.posY);
						if (bubble.getAlpha() <= 0.0001f) {
							fallingBubbles.removeElement(bubble);
						}
					}
				}
			}

		// The temporary tween sprites and the cannon are drawn last, over the board and the
		// effects.
		if (launchBubble != null)
			launchBubble.drawAt(batch, launchBubble.posX, launchBubble.posY);
		if (ammoDisplay != null && GameState.canSwap && GameState.canDraw )
			ammoDisplay.draw(batch);
		if (swapBubble != null) {
			 swapBubble.drawAt(batch, swapBubble.posX, swapBubble.posY);
		}
		if (flyingBubbleImage != null)
			flyingBubbleImage.drawAt(batch, flyingBubbleImage.posX, flyingBubbleImage.posY);
		if (launchSprite!=null)
			launchSprite.drawAt(batch, launchSprite.posX, launchSprite.posY);
		if (nextSprite!=null)
			nextSprite.drawAt(batch, nextSprite.posX, nextSprite.posY);

		if (cannon != null)
			cannon.drawAt(batch, cannon.posX, cannon.posY);

		// Draw the remaining children on top, skipping the background layers
		if (children != null) {
			// Runs from the last child to the first. Children named puzzleprebg, puzzlebg, bg2 or
			// bg3 are skipped, and the rest are drawn offset by x and y.
			for (short s = (short) (children.size - 1); s >= 0; s--) {
				Component child = children.get(s);
				String name = child.name;
				if (name == null || !name.equals("puzzleprebg") && !name.equals("puzzlebg") && !name.equals("bg2")
						&& !name.equals("bg3")) {
					child.drawAt(batch, child.posX + x, child.posY + y);
				}
			}
		}
	}

	@Override
	public final void onTimer(short timerId) {
		// Acts only on the descent timer that drawAt created, and ignores any other timer id.
		if (timerHandle == timerId) {
			PuzzleBubble b;
			int gridX, gridY, gridHeight, gridWidth = grid.length;
			for (gridY = 0, gridHeight = grid[0].length; gridY < gridHeight; gridY++) {
				for (gridX = 0; gridX < gridWidth; gridX++) {
					b = grid[gridX][gridY];
					if (b != null) {
						b.descend();
						if (b.bounds.top >= 623 && gameRunning) {
							gameOver = true;
							inputEnabled = false;
							ScreenManager.pushScreen(null, "failed", new Object[] { Boolean.valueOf(true) });
							TimerUtil.cancel(timerHandle);
							timerHandle = -1;
							gameRunning = false;

						}
						// Every bubble overwrites the banner state. The rows are scanned top to
						// bottom, so the last filled cell visited decides which banner is left
						// enabled.
						if (b.bounds.top >= 500) {
							rightBoundary.setEnabled(true);
							leftBoundary.setEnabled(false);
						} else {
							rightBoundary.setEnabled(false);
							leftBoundary.setEnabled(true);
						}
					}
				}
			}
			// dropDistance and boardY each grow by one per descent tick, which keeps the board
			// view scrolling in step with the grid.
			dropDistance += 1;
			boardY += 1f;
			boardView.moveTo(3f, boardY);
			ticks++;
			// One descent lasts bubbleSize - 5 ticks, which is 35 with bubbleSize 40. Then the
			// timer pauses until drawAt resumes it.
			if (ticks >= bubbleSize - 5) {
				ticks = 0;
				TimerUtil.pause(timerHandle);
			}
		}
	}

	@Override
	public final boolean touchDragged(int touchX, int touchY, int pointer) {
		// While no level is running, every drag is reported as handled and nothing is recorded.
		boolean handled = true;
		if (gameRunning) {
			// The play band runs from 67 to 650 in design units, divided by scaleY to give touch
			// units. Touches outside it, or while a popup or menu is open, go to the base layout.
			if (touchY < 650.0 / HlgeGlobals.scaleY && touchY > 67.0f / HlgeGlobals.scaleY
					&& !GameAssets.popupOpen && !GameAssets.menuOpen) {
				TouchState.tapX = touchX;
				TouchState.tapY = touchY;
				TouchState.wasTouched = true;
			} else {
				handled = super.touchDragged(touchX, touchY, pointer);
			}
		}
		return handled;
	}

	@Override
	public final boolean touchDown(int touchX, int touchY, int pointer, int button) {
		boolean handled = true;
		if (gameRunning) {
			if (touchY < 650.0 / HlgeGlobals.scaleY && touchY > 67.0f / HlgeGlobals.scaleY
					&& !GameAssets.popupOpen && !GameAssets.menuOpen) {
				TouchState.tapX = touchX;
				TouchState.tapY = touchY;
				TouchState.wasTouched = true;
			} else {
				handled = super.touchDown(touchX, touchY, pointer, button);
			}
		}
		return handled;
	}

	@Override
	public final boolean touchUp(int touchX, int touchY, int pointer, int button) {
		// A release on the cannon starts a swap. Any release inside the play band sets tapped, and
		// drawAt turns that into at most one shot.
		if (gameRunning) {
			if (!GameAssets.menuOpen) {
				// A release on the cannon starts the swap animation once. swapPending blocks
				// repeats.
				if (cannon != null && Ball.containsPoint(touchX, touchY, cannon.posX / HlgeGlobals.scaleX, cannon.posY / HlgeGlobals.scaleY, cannon.width / HlgeGlobals.scaleX, cannon.height / HlgeGlobals.scaleY)) {
					// While swapPending is set, further releases on the cannon do not start
					// another swap.
					if (!TouchState.swapPending) {
						TouchState.swapPending = true;
						prepareBalls();
					}
				}
			}
			// A release outside the band clears tapped, so an earlier pending release cannot fire.
			TouchState.wasTouched = false;
			if (!(touchY < 650.0 / HlgeGlobals.scaleY) || !(touchY > 67.0f / HlgeGlobals.scaleY)
					|| GameAssets.popupOpen || GameAssets.menuOpen) {
				TouchState.tapped = false;
				return super.touchUp(touchX, touchY, pointer, button);
			}
			// The release position becomes the target that drawAt fires at.
			TouchState.tapX = touchX;
			TouchState.tapY = touchY;
			TouchState.tapped = true;
		}

		return true;
	}

	@Override
	protected final void onShow() {
		// Adds nothing to the base behaviour.
		super.onShow();
	}

}

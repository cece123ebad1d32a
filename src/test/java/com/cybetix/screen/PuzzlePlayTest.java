package com.cybetix.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.evnenex.PopBubble.FreshProcessRunner;
import com.evnenex.PopBubble.GameHost;
import com.evnenex.PopBubble.PuzzleModeTest;
import com.game.scene.ScreenScript;
import com.garrilio.lib.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Playing a puzzle level from the level list with taps (a level won, a level lost), and the rules
 * they rest on: matching and dropping in PuzzleBubble, and the stars, shots and unlocks saved on a win.
 */
@RunWith(FreshProcessRunner.class)
public class PuzzlePlayTest {

	/**
	 * The shot still flying, or null once every moving bubble has landed.
	 */
	private static PuzzleBubble flyingShot() {
		for (Object o : PuzzleScreen.movingBubbles) {
			if (!((PuzzleBubble) o).isLanded()) {
				return (PuzzleBubble) o;
			}
		}
		return null;
	}

	private static int[] saved(String key) {
		return (int[]) Prefs.getObject(key);
	}

	@Test
	public void aimFireAndClearingTheBoardWins() {
		GameHost host = PuzzleModeTest.startLevelOne();
		assertTrue(PuzzleScreen.gameRunning);

		host.touch(MotionEvent.ACTION_DOWN, 100, 400);
		// A touch left of centre aims left, a negative angle; right of centre aims right.
		assertTrue(PuzzleScreen.aimAngle < -10);
		host.touch(MotionEvent.ACTION_MOVE, 400, 400);
		assertTrue(PuzzleScreen.aimAngle > 10);
		host.touch(MotionEvent.ACTION_MOVE, 224, 400);
		// Moving only aims: no shot flies until the touch is released.
		host.run(300);
		assertNull(flyingShot());

		host.touch(MotionEvent.ACTION_UP, 224, 400);
		PuzzleBubble shot = flyingShot();
		assertNotNull(shot);
		double y = shot.posY3;
		host.run(100);
		// More than 50 px up within 100 ms.
		assertTrue(shot.posY3 < y - 50);

		host.run(3000);
		// Screen 15 appears once the board is cleared.
		assertEquals(15, GameHost.topId());
		for (PuzzleBubble[] column : PuzzleScreen.grid) {
			for (PuzzleBubble b : column) {
				assertNull(b);
			}
		}
		int[] unlocks = PuzzleModeTest.defaultUnlocks();
		// The win opens level 2 (1) and makes level 3 buyable (2).
		unlocks[1] = 1;
		unlocks[2] = 2;
		assertArrayEquals(unlocks, saved("puzzleUnlockLevelArr"));
		assertEquals(1, saved("puzzleShootArr")[0]);
		assertEquals(1, saved("currentBestShootArr")[0]);
		// One shot earns 3 stars.
		assertEquals(3, saved("puzzleStarArr")[0]);
		assertEquals(3, saved("puzzleShowStarArr")[0]);
	}

	@Test
	public void cannonSwapsBallsGridDescendsEverySixthShotAndALowBubbleFails() throws Exception {
		GameHost host = PuzzleModeTest.startLevel65();
		int[] unlocks = saved("puzzleUnlockLevelArr").clone();

		// The colours are random: shots until the current and next ball differ, if they do not.
		int shots = 0;
		// At most 3 shots to get two differing colours.
		for (; shots < 3 && PuzzleScreen.currentBubbleId == PuzzleScreen.nextBubbleId; shots++) {
			PuzzleModeTest.fireUp(host);
		}
		for (int i = 0; i < 2; i++) {
			int current = PuzzleScreen.currentBubbleId;
			int next = PuzzleScreen.nextBubbleId;
			// The touch at 250,741 is on the cannon, which swaps rather than fires.
			host.touch(MotionEvent.ACTION_DOWN, 250, 741);
			host.touch(MotionEvent.ACTION_UP, 250, 741);
			assertNotNull(PuzzleScreen.launchSprite);
			// 1 s for the swap tweens to finish and release their sprites.
			host.run(1000);
			assertEquals(next, PuzzleScreen.currentBubbleId);
			assertEquals(current, PuzzleScreen.nextBubbleId);
			assertNull(PuzzleScreen.launchSprite);
			assertNull(PuzzleScreen.nextSprite);
		}

		for (; shots < 5; shots++) {
			PuzzleModeTest.fireUp(host);
		}
		host.run(2500);
		// After five shots there is no descent yet, and play goes on in screen 7.
		assertEquals(0, PuzzleScreen.dropDistance, 0);
		assertEquals(7, GameHost.topId());
		// The sixth starts the descent.
		PuzzleModeTest.fireUp(host);
		assertTrue(PuzzleScreen.dropDistance > 0);

		// More shots straight up: play goes on while every bubble is above the line at 623, and
		// the level fails when one reaches it (the falling of the lost board has barely begun).
		for (int frame = 0; GameHost.topId() == 7 && frame < 5000; frame++) {
			// A shot every 50 frames of 16 ms, 0.8 s.
			if (frame % 50 == 0) {
				host.touch(MotionEvent.ACTION_DOWN, 224, 400);
				host.touch(MotionEvent.ACTION_UP, 224, 400);
			}
			host.run(16);
			if (GameHost.topId() == 7) {
				assertTrue(lowestTop() < 623);
			}
		}
		// Screen 6 is the failed level; the lowest bubble has stopped within 13 px of 623.
		assertEquals(6, GameHost.topId());
		assertTrue(lowestTop() >= 610);
		assertFalse(PuzzleScreen.gameRunning);
		// A lost level unlocks nothing.
		assertArrayEquals(unlocks, saved("puzzleUnlockLevelArr"));
	}

	private static int lowestTop() {
		int top = 0;
		for (PuzzleBubble[] column : PuzzleScreen.grid) {
			for (PuzzleBubble b : column) {
				top = b == null ? top : Math.max(top, b.bounds.top);
			}
		}
		return top;
	}

	/** A bubble fixed at its grid cell, laid out as startLevel does. */
	private static PuzzleBubble place(GameState state, int x, int y, int type) {
		int size = PuzzleScreen.bubbleSize;
		// Odd rows shift half a bubble left; rows are size - 3 apart from y 67. With size 40,
		// (6,1) is at left 240 + 10 - 20 = 230, top 67 + 37 = 104.
		int left = (int) (size * x + 10 - y % 2 * size * 0.5f);
		int top = 67 + (size - 3) * y;
		PuzzleBubble b = new PuzzleBubble(new Rect(left, top, left + size, top + size), type, state, x, y);
		PuzzleScreen.grid[x][y] = b;
		return b;
	}

	/** A shot going straight up from below column x of an even row, run until it lands. */
	private static PuzzleBubble shoot(GameState state, int x, int type) {
		int size = PuzzleScreen.bubbleSize;
		int left = size * x + 10;
		// Starts at y 600 under column x of an even row, so it flies straight up that column.
		PuzzleBubble shot = new PuzzleBubble(new Rect(left, 600, left + size, 600 + size), size / 2, type, state);
		// updateMovement is stepped directly, with no frame loop; 2000 steps bound the flight.
		for (int i = 0; i < 2000 && !shot.isLanded(); i++) {
			shot.updateMovement();
		}
		assertTrue(shot.isLanded());
		return shot;
	}

	@Test
	public void threeOfAColourPopWhatHangsFromThemDropsAndTwoStick() {
		GameHost.start();
		Prefs.putInt("gameMode", 0);
		GameState.initBalls();
		// The bubble size is the ball image's width, as the grid layout uses.
		PuzzleScreen.bubbleSize = ((Ball) GameState.balls.firstElement()).width;
		PuzzleScreen.grid = new PuzzleBubble[10][17];
		GameState state = new GameState();
		state.reset();
		state.setLevel(GameState.balls);
		PuzzleBubble anchored = place(state, 2, 0, 4);
		place(state, 5, 0, 1);
		place(state, 6, 0, 1);
		place(state, 6, 1, 2);
		assertEquals(4, state.getFilledCount());

		// Lands at (4,0) beside the pair of 1s: all three pop, and the 2 that hung from them drops.
		shoot(state, 4, 1);
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 17; y++) {
				assertSame(x == 2 && y == 0 ? anchored : null, PuzzleScreen.grid[x][y]);
			}
		}
		// Only the lone 4 is left.
		assertEquals(1, state.getFilledCount());

		// Lands at (3,1) under the lone 4: two of a colour stay, and the shot takes its cell.
		PuzzleBubble shot = shoot(state, 2, 4);
		assertSame(shot, PuzzleScreen.grid[3][1]);
		assertSame(anchored, PuzzleScreen.grid[2][0]);
		assertEquals(2, state.getFilledCount());
	}

	/** Shots to the top-left corner, away from level 1's bubbles; every third pops the two before. */
	private static void fireLeft(GameHost host, int shots) {
		// 0.8 s per shot lets each land before the next.
		for (int i = 0; i < shots; i++) {
			host.touch(MotionEvent.ACTION_DOWN, 120, 400);
			host.touch(MotionEvent.ACTION_UP, 120, 400);
			host.run(800);
		}
	}

	@Test
	public void winSavesStarsByShotsKeepsTheBestAndStopsUnlockingAtAWorldsEnd() throws Exception {
		GameHost host = PuzzleModeTest.startLevelOne();
		PuzzleModeTest.winLevelOne(host);
		assertEquals(3, saved("puzzleStarArr")[0]);

		// Replayed in 16 shots: 2 stars shown, the 3 saved before and the best of 1 kept, and an
		// open level 3 is not set back to buyable.
		int[] unlocks = saved("puzzleUnlockLevelArr");
		// Level 3 set open by hand, to check that a win does not set it back to 2.
		unlocks[2] = 1;
		Prefs.putObject("puzzleUnlockLevelArr", unlocks);
		// REPLAY on the complete panel.
		host.tap(110, 595);
		host.run(500);
		assertEquals(7, GameHost.topId());
		// 15 shots to the corner plus the winning shot: 16.
		fireLeft(host, 15);
		PuzzleModeTest.winLevelOne(host);
		assertEquals(16, saved("puzzleShootArr")[0]);
		// 16 shots show 2 stars, while the saved stars keep the best, 3.
		assertEquals(2, saved("puzzleShowStarArr")[0]);
		assertEquals(3, saved("puzzleStarArr")[0]);
		assertEquals(1, saved("currentBestShootArr")[0]);
		assertEquals(1, saved("puzzleUnlockLevelArr")[2]);
		assertTrue(ScreenScript.puzzleCompleteNext.isEnabled());

		// Won as the world's last level (the saved current level says 90): nothing further opens,
		// and the panel has no next (the vote panel, offered on level 90, opens over it).
		host.tap(240, 595);
		host.run(1500);
		PuzzleModeTest.tapBar(host, 0);
		unlocks = saved("puzzleUnlockLevelArr").clone();
		// Set after the bar opens the level, so the win is saved as level 90, slot 89.
		Prefs.putInt("PuzzleLevel", 90);
		PuzzleModeTest.fireUp(host);
		host.run(3000);
		assertEquals(17, GameHost.topId());
		assertArrayEquals(unlocks, saved("puzzleUnlockLevelArr"));
		assertEquals(1, saved("puzzleShootArr")[89]);
		assertFalse(ScreenScript.puzzleCompleteNext.isEnabled());
	}
}

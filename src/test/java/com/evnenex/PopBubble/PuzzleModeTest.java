package com.evnenex.PopBubble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.cybetix.game.level.LevelButton;
import com.cybetix.screen.PuzzleBubble;
import com.cybetix.game.level.WorldSelectPage;
import com.cybetix.screen.PuzzleScreen;
import com.game.scene.ScreenScript;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.ui.ScrollList;
import com.garrilio.lib.util.Prefs;
import com.garrilio.lib.util.SoundManager;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Puzzle mode from the main menu, with taps: the worlds, a world's level list, the complete and
 * failed panels and the pause menu. The taps helpers are shared with PuzzlePlayTest.
 */
@RunWith(FreshProcessRunner.class)
public class PuzzleModeTest {

	/** Main menu "Puzzle", then the world bars' slide-in. */
	public static void openWorlds(GameHost host) {
		// Same point as PurchaseTest.PUZZLE; screen 18 is the world screen.
		host.tap(240, 345);
		host.run(1500);
		assertEquals(18, GameHost.topId());
	}

	/** A world bar (1..3) on the world screen, then the level bars' slide-in. */
	public static void openWorld(GameHost host, int world) {
		// World bars are 190 apart from y 210: world 2 at 400, world 3 at 590.
		host.tap(240, 210 + 190 * (world - 1));
		host.run(1500);
	}

	/** The level bar in visible row k (0 = top) of the list, then the level's start. */
	public static void tapBar(GameHost host, int row) {
		// Rows are 80 apart from y 150, counted on screen; PurchaseTest.tapBar counts levels and
		// adds the scroll offset instead.
		host.tap(240, 150 + 80 * row);
		host.run(1500);
	}

	/** Start, Puzzle, world 1, level 1. */
	public static GameHost startLevelOne() {
		GameHost host = GameHost.start();
		openWorlds(host);
		openWorld(host, 1);
		tapBar(host, 0);
		// Screen 7 is puzzle play.
		assertEquals(7, GameHost.topId());
		return host;
	}

	/** A shot aimed straight up from the cannon, then time for it to land. */
	public static void fireUp(GameHost host) {
		// Down and up at one point with no time between, so no drag; the 800 ms lets the shot
		// land.
		host.touch(MotionEvent.ACTION_DOWN, 224, 400);
		host.touch(MotionEvent.ACTION_UP, 224, 400);
		host.run(800);
	}

	/** Level 1's one winning shot, then the complete panel's drop-in. */
	public static void winLevelOne(GameHost host) {
		fireUp(host);
		// Further time for the complete panel (screen 15) to drop in.
		host.run(3000);
		assertEquals(15, GameHost.topId());
	}

	/**
	 * Saved progress with world 1's level 65 open and the list starting at it (the keys the list
	 * reads), then level 65 entered from the list. Its deep board fails after a few shots straight
	 * up.
	 */
	public static GameHost startLevel65() {
		GameHost host = GameHost.start();
		int[] unlocks = defaultUnlocks();
		// Index 64 is world 1's level 65, counted from 0.
		unlocks[64] = 1;
		Prefs.putObject("puzzleUnlockLevelArr", unlocks);
		// Makes row 0 of the list level 65.
		Prefs.putInt("world1level", 65);
		openWorlds(host);
		openWorld(host, 1);
		tapBar(host, 0);
		assertEquals(7, GameHost.topId());
		assertEquals(65, Prefs.getInt("PuzzleLevel"));
		return host;
	}

	/** Straight-up shots until the failed panel opens. */
	public static void loseLevel(GameHost host) {
		// Stops once play ends, or after 80 shots, so a board that never fails ends at the assert
		// below rather than looping on.
		for (int shots = 0; GameHost.topId() == 7 && shots < 80; shots++) {
			fireUp(host);
		}
		host.run(1000);
		assertEquals(6, GameHost.topId());
	}

	/** The unlock array a new game saves: each world's first level open, its second buyable. */
	public static int[] defaultUnlocks() {
		// 3 worlds of 90 levels: indices 0 and 1, 90 and 91, 180 and 181.
		int[] unlocks = new int[270];
		for (int w = 0; w < 270; w += 90) {
			unlocks[w] = 1;
			unlocks[w + 1] = 2;
		}
		return unlocks;
	}

	static int frame(Component c) throws ReflectiveOperationException {
		Field f = AnimatedTexture.class.getDeclaredField("frame");
		f.setAccessible(true);
		return (Short) f.get(c.renderer);
	}

	static String text(Component c) throws ReflectiveOperationException {
		Field f = c.renderer.getClass().getDeclaredField("text");
		f.setAccessible(true);
		return (String) f.get(c.renderer);
	}

	private static boolean open(String world) {
		// The cast fails if the child is not a WorldSelectPage.
		return ((WorldSelectPage) GameHost.child(world)).active;
	}

	@Test
	public void worldScreenOpensWorldOneAndIgnoresLockedWorlds() {
		GameHost host = GameHost.start();
		openWorlds(host);
		assertTrue(open("world_1"));
		assertFalse(open("world_2"));
		assertFalse(open("world_3"));

		// Taps on the locked worlds 2 and 3 leave the world screen and save no world.
		host.tap(240, 400);
		host.tap(240, 590);
		assertEquals(18, GameHost.topId());
		assertFalse(Prefs.hasString("worldString"));

		openWorld(host, 1);
		assertEquals(13, GameHost.topId());
		assertEquals("w1", Prefs.getString("worldString"));
	}

	/** Back from the worlds to the main menu, saved stars and unlocks changed, Puzzle again. */
	private static void reopenWorlds(GameHost host, int[] stars, int[] unlocks) {
		// The back button at the bottom of the screen.
		host.tap(240, 740);
		host.run(1500);
		assertEquals(11, GameHost.topId());
		Prefs.putObject("puzzleStarArr", stars);
		Prefs.putObject("puzzleUnlockLevelArr", unlocks);
		openWorlds(host);
	}

	@Test
	public void worldsOpenBy180And360StarsOrThePreviousWorldsLastLevel() throws Exception {
		GameHost host = GameHost.start();
		int[] stars = new int[270];
		// 179 stars, one short of 180; index 179 is world 2's last level, which opens world 3
		// alone.
		for (int i = 0; i < 179; i++) {
			stars[i] = 1;
		}
		int[] unlocks = defaultUnlocks();
		unlocks[179] = 1;
		Prefs.putObject("puzzleStarArr", stars);
		Prefs.putObject("puzzleUnlockLevelArr", unlocks);
		openWorlds(host);
		assertFalse(open("world_2"));
		assertTrue(open("world_3"));

		// Stars are counted over all worlds: this one in world 3 makes 180, enough for world 2 but
		// not world 3.
		stars[200] = 1;
		reopenWorlds(host, stars, defaultUnlocks());
		assertTrue(open("world_2"));
		assertFalse(open("world_3"));
		assertEquals("89", text(((WorldSelectPage) GameHost.child("world_2")).current1));

		unlocks = defaultUnlocks();
		// Index 89 is world 1's last level, which opens world 2 with no stars.
		unlocks[89] = 1;
		reopenWorlds(host, new int[270], unlocks);
		assertTrue(open("world_2"));
		assertFalse(open("world_3"));

		for (int i = 0; i < 270; i++) {
			// 120 levels with 3 stars each make 360.
			stars[i] = i < 120 ? 3 : 0;
		}
		reopenWorlds(host, stars, defaultUnlocks());
		assertTrue(open("world_3"));

		openWorld(host, 3);
		assertEquals(13, GameHost.topId());
		assertEquals("w3", Prefs.getString("worldString"));
	}

	/**
	 * The first ScrollList of the top screen; AssertionError if there is none.
	 */
	private static ScrollList levelList() {
		Component form = GameHost.top();
		for (int i = 0; i < form.children.size; i++) {
			if (form.children.get(i) instanceof ScrollList) {
				return (ScrollList) form.children.get(i);
			}
		}
		throw new AssertionError("no level list");
	}

	@Test
	public void levelListShowsSavedProgressScrollsAndGoesBack() throws Exception {
		GameHost host = GameHost.start();
		int[] unlocks = defaultUnlocks();
		// Levels 1 and 2 open, level 3 buyable and the rest locked: pictures 13, 13, 1, then 4.
		unlocks[1] = 1;
		unlocks[2] = 2;
		int[] stars = new int[270];
		stars[0] = 3;
		stars[1] = 2;
		int[] shots = new int[270];
		shots[0] = 5;
		shots[1] = 9;
		int[] best = new int[270];
		best[0] = 4;
		best[1] = 7;
		// Level 14's best, read after the fling below.
		best[13] = 6;
		Prefs.putObject("puzzleUnlockLevelArr", unlocks);
		Prefs.putObject("puzzleStarArr", stars);
		Prefs.putObject("puzzleShootArr", shots);
		Prefs.putObject("currentBestShootArr", best);
		openWorlds(host);
		openWorld(host, 1);
		assertEquals(13, GameHost.topId());

		ScrollList list = levelList();
		assertEquals(90, list.children.size);
		int[] actions = new int[90];
		int[] starFrames = new int[3];
		for (int i = 0; i < 90; i++) {
			LevelButton bar = (LevelButton) list.children.get(i);
			assertEquals(i + 1, bar.level);
			actions[i] = ((AnimatedTexture) bar.renderer).getIndex();
			if (i < 3) {
				starFrames[i] = frame(bar.starNode);
			}
		}
		int[] expected = new int[90];
		Arrays.fill(expected, 4);
		expected[0] = 13;
		expected[1] = 13;
		expected[2] = 1;
		assertArrayEquals(expected, actions);
		assertArrayEquals(new int[] {3, 2, 0}, starFrames);
		LevelButton second = (LevelButton) list.children.get(1);
		assertEquals("9", text(second.findChild("shoot")));
		assertEquals("7", text(second.findChild("bestshoot")));

		// A locked level does nothing; back returns to the worlds.
		host.tap(240, 150 + 80 * 3);
		assertEquals(13, GameHost.topId());
		assertFalse(Prefs.hasInt("PuzzleLevel"));
		host.tap(240, 740);
		host.run(2500);
		assertEquals(18, GameHost.topId());

		// A slow drag moves the list with the finger; a quick one flings it on by ten bars. The
		// bar then under the finger is level 14.
		unlocks[13] = 1;
		Prefs.putObject("puzzleUnlockLevelArr", unlocks);
		openWorld(host, 1);
		list = levelList();
		float top = list.getPosY();
		// Slow drag: 600 to 500 in 20-unit steps, 200 ms apart, then 500 ms held still, so the
		// release flings nothing.
		host.touch(MotionEvent.ACTION_DOWN, 240, 600);
		for (int y = 580; y >= 500; y -= 20) {
			host.run(200);
			host.touch(MotionEvent.ACTION_MOVE, 240, y);
		}
		host.run(500);
		host.touch(MotionEvent.ACTION_UP, 240, 500);
		host.run(500);
		assertEquals(top - 100, list.getPosY(), 0.5f);
		// Quick drag: 80 units in a few frames, released at once, so the list moves on by 800
		// more.
		host.touch(MotionEvent.ACTION_DOWN, 240, 600);
		host.touch(MotionEvent.ACTION_MOVE, 240, 560);
		host.touch(MotionEvent.ACTION_MOVE, 240, 520);
		host.touch(MotionEvent.ACTION_UP, 240, 520);
		host.run(2500);
		assertEquals(top - 100 - 80 - 800, list.getPosY(), 0.5f);
		// With the list 980 up, y 200 lies at 1180 in the unscrolled list, in row 13, the row of
		// level 14.
		host.tap(240, 200);
		host.run(1500);
		assertEquals(7, GameHost.topId());
		assertEquals(14, Prefs.getInt("PuzzleLevel"));
		assertEquals("6", text(ScreenScript.puzzleBestShootLabel));
	}

	/** The game's menu button, then the pause panel's slide-in. */
	private static void pause(GameHost host) {
		// The menu button at the bottom left; screen 12 is the pause menu.
		host.tap(70, 750);
		host.run(2000);
		assertEquals(12, GameHost.topId());
		assertFalse(PuzzleScreen.gameRunning);
	}

	/** Pause menu "Resume", then play goes on. */
	private static void resume(GameHost host) {
		// Resume is on the left; replay, at 320, is on the right.
		host.tap(160, 435);
		host.run(1000);
		assertEquals(7, GameHost.topId());
		assertTrue(PuzzleScreen.gameRunning);
	}

	@Test
	public void completePanelReplaysGoesToTheListAndOnToTheNextLevel() throws Exception {
		GameHost host = startLevelOne();
		winLevelOne(host);
		assertTrue(GameHost.texts().contains("NEXT"));

		// The complete panel's buttons: replay at 110, the list at 240, the next level at 370.
		host.tap(110, 595);
		host.run(500);
		assertEquals(7, GameHost.topId());
		assertTrue(PuzzleScreen.gameRunning);
		assertEquals("1", text(ScreenScript.puzzleLevelLabel));
		pause(host);
		resume(host);

		winLevelOne(host);
		host.tap(240, 595);
		host.run(1500);
		assertEquals(13, GameHost.topId());

		tapBar(host, 0);
		winLevelOne(host);
		host.tap(370, 595);
		host.run(500);
		assertEquals(7, GameHost.topId());
		assertTrue(PuzzleScreen.gameRunning);
		assertEquals(2, Prefs.getInt("PuzzleLevel"));
		assertEquals("2", text(ScreenScript.puzzleLevelLabel));
	}

	@Test
	public void failedPanelReplaysAndGoesToTheList() throws Exception {
		GameHost host = startLevel65();
		loseLevel(host);
		assertEquals("65", text(GameHost.child("flevel")));

		// The failed panel's buttons: replay at 160, the list at 320.
		host.tap(160, 495);
		host.run(500);
		assertEquals(7, GameHost.topId());
		assertTrue(PuzzleScreen.gameRunning);
		// Replay starts the shot count at 0 again.
		assertEquals("0", text(ScreenScript.puzzleShootLabel));
		pause(host);
		resume(host);

		loseLevel(host);
		host.tap(320, 495);
		host.run(1500);
		assertEquals(13, GameHost.topId());
	}

	@Test
	public void pauseMenuByButtonOrBackgroundResumesReplaysHelpsTogglesAndQuits() throws Exception {
		GameHost host = startLevelOne();
		pause(host);
		Component music = GameHost.child("psbgmusic");
		Component sound = GameHost.child("pstxmusic");
		// On, the pictures are 6 and 8; off, 7 and 15.
		assertEquals(6, ((AnimatedTexture) music.renderer).getIndex());
		assertEquals(8, ((AnimatedTexture) sound.renderer).getIndex());
		host.tap(160, 270);
		host.tap(320, 270);
		assertFalse(SoundManager.musicEnabled);
		assertFalse(SoundManager.soundEnabled);
		assertFalse(Prefs.getBoolean("music"));
		assertFalse(Prefs.getBoolean("sound"));
		assertEquals(7, ((AnimatedTexture) music.renderer).getIndex());
		assertEquals(15, ((AnimatedTexture) sound.renderer).getIndex());
		host.tap(160, 270);
		assertTrue(SoundManager.musicEnabled);
		assertEquals(6, ((AnimatedTexture) music.renderer).getIndex());

		// Help is at 160 and quit at 320 on the pause menu's lower row.
		host.tap(160, 555);
		assertEquals(9, GameHost.topId());
		host.back();
		host.run(1000);
		assertEquals(12, GameHost.topId());
		resume(host);

		// Sent to the background: the pause menu opens, and slides in once the app is back.
		host.controller.pause();
		assertEquals(12, GameHost.topId());
		assertFalse(PuzzleScreen.gameRunning);
		host.controller.resume();
		host.run(3000);
		resume(host);

		// A shot to the top-left corner stays there; replay starts the level afresh.
		host.touch(MotionEvent.ACTION_DOWN, 120, 400);
		host.touch(MotionEvent.ACTION_UP, 120, 400);
		host.run(800);
		assertEquals("1", text(ScreenScript.puzzleShootLabel));
		pause(host);
		host.tap(320, 435);
		host.run(1000);
		assertEquals(7, GameHost.topId());
		assertTrue(PuzzleScreen.gameRunning);
		assertEquals("0", text(ScreenScript.puzzleShootLabel));
		int bubbles = 0;
		// Empty cells are null.
		for (PuzzleBubble[] column : PuzzleScreen.grid) {
			for (PuzzleBubble b : column) {
				bubbles += b == null ? 0 : 1;
			}
		}
		// Level 1 starts with 3 bubbles; the shot stuck in the corner made 4 until the replay.
		assertEquals(3, bubbles);

		// Quit to the list; away from play, the background opens no pause menu.
		pause(host);
		host.tap(320, 555);
		host.run(1500);
		assertEquals(13, GameHost.topId());
		// The tap moved no time, and away from play the background leaves the list on top.
		host.controller.pause();
		host.controller.resume();
		assertEquals(13, GameHost.topId());
	}
}

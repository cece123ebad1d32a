package com.cybetix.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.evnenex.PopBubble.FreshProcessRunner;
import com.evnenex.PopBubble.GameHost;
import com.evnenex.PopBubble.TouchState;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.util.AssetUtils;
import com.garrilio.lib.util.Prefs;
import com.garrilio.lib.util.SoundManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The arcade rules in Bubble and ArcadeScreen: scoring, combos, coins, the cannon swap and the
 * special bubbles. Each test opens level 1 with taps, lays out its own board in place of the
 * level's, and fires straight up with touches in the play band, so the shot flies up column 5.
 */
@RunWith(FreshProcessRunner.class)
public class ArcadeRulesTest {
	/** Column 5 from row 0 down: an anchor of colour 1 that holds the rest to the top row. */
	private static final int[] ANCHOR = {1, 1, 1, 1, 1, 1, 1, 1, 1};

	private GameHost host;

	/**
	 * Opens arcade level 1 from the main menu and waits until the board has settled. The 2 %
	 * special-ball roll goes through Math.random, which a test cannot seed, so it is switched off.
	 */
	private void openLevelOne() throws Exception {
		// Set before GameHost.start so the very first ball already follows the zero chance.
		Field chance = GameState.class.getDeclaredField("bonusChance");
		chance.setAccessible(true);
		chance.setDouble(null, 0.0);
		host = GameHost.start();
		// Opens the arcade list; the wait lets its bars slide in before the level 1 bar is tapped.
		host.tap(240, 465);
		host.run(1500);
		host.tap(240, 150);
		// Up to 100 steps of 100 ms, 10 s in all, for the board to settle.
		for (int i = 0; i < 100 && !ArcadeScreen.canShoot; i++) {
			host.run(100);
		}
		assertTrue(ArcadeScreen.canShoot);
	}

	/**
	 * Reads a static field of ArcadeScreen by name, whatever its access.
	 */
	private static Object get(String name) throws Exception {
		Field f = ArcadeScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	private static int score() throws Exception {
		return (Integer) get("score");
	}

	private static String text(String name) throws Exception {
		Component c = GameHost.child(name);
		// A label's text is read from its renderer's text field.
		Field f = c.renderer.getClass().getDeclaredField("text");
		f.setAccessible(true);
		return (String) f.get(c.renderer);
	}

	/**
	 * Replaces the board with ANCHOR and then the given types in column 5, plus the cells
	 * {column, row, type}, placed as startLevel places a level's bubbles, and counts the special
	 * bubbles again as startLevel does.
	 */
	private static void board(int[] below, int[]... cells) throws Exception {
		GameState state = (GameState) get("levelState");
		// Each bubble leaves the tally and the active list before its cell is cleared, so the
		// counts match the new board.
		for (Bubble[] column : ArcadeScreen.bubbleGrid) {
			for (int row = 0; row < column.length; row++) {
				if (column[row] != null) {
					column[row].removeFromTally();
					ArcadeScreen.removeActiveBubble(column[row]);
					column[row] = null;
				}
			}
		}
		// Rows 0..8 are ANCHOR, so below starts at row 9: below {2, 2, 0, 0} fills rows 9 to 12.
		for (int row = 0; row < ANCHOR.length + below.length; row++) {
			place(state, 5, row, row < ANCHOR.length ? ANCHOR[row] : below[row - ANCHOR.length]);
		}
		for (int[] cell : cells) {
			place(state, cell[0], cell[1], cell[2]);
		}
		// Combo counts are reset so each layout starts a fresh run.
		GameState.bestCombo = 0;
		GameState.comboCount = 0;
		// Private, hence reflection; recounts the special bubbles on the new board.
		Method count = ArcadeScreen.class.getDeclaredMethod("countBubbleTypes");
		count.setAccessible(true);
		count.invoke(null);
	}

	private static void place(GameState state, int column, int row, int type) {
		// Odd rows shift 23 px left, half a 46 px bubble: column 5, row 9 is at x = 230 + 10 - 23
		// = 217.
		int x = column * 46 + 10 - row % 2 * 23;
		// Rows are 43 px apart, less than a bubble, and the board's drop distance shifts every row
		// down.
		int y = ArcadeScreen.dangerLine + row * 43 + (int) ArcadeScreen.dropDistance;
		Bubble b = new Bubble(new Rect(x, y, x + 46, y + 46), type, (Ball) GameState.balls.elementAt(type), state,
				column, row);
		ArcadeScreen.bubbleGrid[column][row] = b;
		ArcadeScreen.addActiveBubble(b);
	}

	private static Bubble at(int column, int row) {
		return ArcadeScreen.bubbleGrid[column][row];
	}

	/** Loads a ball of the given type and fires it with a touch in the play band. */
	private void fire(int type) {
		// Sets the loaded type directly, in place of the random pick.
		ArcadeScreen.currentBubbleType = type;
		// Down and up at x 240, above the cannon, so the shot flies up column 5.
		host.touch(MotionEvent.ACTION_DOWN, 240, 400);
		host.touch(MotionEvent.ACTION_UP, 240, 400);
	}

	private void shoot(int type) {
		fire(type);
		// 1.5 s for the flight, the pops and the drops to finish.
		host.run(1500);
	}

	/** Swaps the loaded sounds for ones that record their names when played. */
	private static List<String> recordSounds(String... names) throws Exception {
		List<String> played = Collections.synchronizedList(new ArrayList<String>());
		Field f = SoundManager.class.getDeclaredField("sounds");
		f.setAccessible(true);
		com.badlogic.gdx.utils.ObjectMap sounds = (com.badlogic.gdx.utils.ObjectMap) f.get(null);
		for (final String name : names) {
			// Each replacement keeps the real asset handle; play only records its name and makes
			// no sound.
			sounds.put(name, new com.badlogic.gdx.audio.Sound(AssetUtils.getAssetHandle(name, (byte) 8)) {
				@Override
				public void play(float volume) {
					played.add(name);
				}
			});
		}
		return played;
	}

	@Test
	public void matchingShotsInARowRaiseTheComboWithItsSoundLabelAndBonus() throws Exception {
		openLevelOne();
		List<String> played = recordSounds("combo_1.mp3", "combo_2.mp3");
		// Below the anchor: rows 9 and 10 are colour 2, rows 11 and 12 colour 0.
		board(new int[] {2, 2, 0, 0});

		// Lands at row 13 under the two 0s: three pop at 100 each, 300, combo 1, no combo sound.
		shoot(0);
		assertEquals(1, ArcadeScreen.comboLevel);
		assertEquals(300, score());
		assertTrue(played.isEmpty());
		assertTrue(ArcadeScreen.particles.isEmpty());

		// The second matching shot in a row is combo 2: combo_1 plays, a label slides in, and each
		// of its 3 pops adds (2 - 1) * 100 to its 100.
		shoot(2);
		assertEquals(2, ArcadeScreen.comboLevel);
		// 300 before plus 3 pops at 100 + 100 = 200 each: 900.
		assertEquals(900, score());
		assertEquals(Arrays.asList("combo_1.mp3"), played);
		assertTrue(ArcadeScreen.particles.elementAt(0) instanceof ComboLabel);

		// A shot that matches nothing ends the run and stays on the board.
		shoot(3);
		assertEquals(0, ArcadeScreen.comboLevel);
		assertEquals(900, score());
		// The 2s popped, so the unmatched 3 takes row 9, right under the anchor.
		assertEquals(3, at(5, 9).getType());
		// No further combo sound once the run has ended.
		assertEquals(1, played.size());
	}

	@Test
	public void afterAReplayDroppedBubblesScoreAndTheLabelCountsUp() throws Exception {
		openLevelOne();
		// One shot wins level 1; REPLAY at 110,595 then restarts it.
		host.tap(240, 400);
		host.run(3000);
		assertEquals(3, GameHost.topId());
		host.tap(110, 595);
		for (int i = 0; i < 100 && !ArcadeScreen.canShoot; i++) {
			host.run(100);
		}
		// The replay starts the score at 0.
		assertEquals("0", text("advscore"));

		// Two bubbles hang from the pair of colour 0 only, so they fall when it pops.
		board(new int[] {0, 0}, new int[] {6, 11, 2}, new int[] {6, 12, 2});
		shoot(0);
		assertNull(at(6, 11));
		assertNull(at(6, 12));
		// 3 pops at 100, then the 1st and 2nd dropped bubble at 100 and 200.
		assertEquals(600, score());
		assertEquals("600", text("advscore"));
	}

	@Test
	public void aCoinNextToTheShotGivesOneGoldSavedAtOnce() throws Exception {
		openLevelOne();
		// Gold starts at 5, so the coin's single gold shows as 6.
		Prefs.putInt("gameGold", 5);
		// The 3 matches neither 2 and lands at row 11, beside the coin, type 28 at (4,10).
		board(new int[] {2, 2}, new int[] {4, 10, 28});

		shoot(3);
		assertNull(at(4, 10));
		// The coin is not a match, so there is no combo.
		assertEquals(0, GameState.bestCombo);
		assertEquals("6", text("advgoldNum"));
		assertEquals(0, score());
		// Reloaded from storage, so 6 shows the gold was saved at once.
		Prefs.load();
		assertEquals(6, Prefs.getInt("gameGold"));

		// No coin remains, so a second shot gives nothing.
		shoot(3);
		assertEquals(6, Prefs.getInt("gameGold"));
	}

	@Test
	public void twoWildBubblesSideBySidePopWithTheShot() throws Exception {
		openLevelOne();
		// Type 7 is wild: rows 9 and 10 make a three with the colour 3 shot.
		board(new int[] {7, 7});
		shoot(3);
		assertNull(at(5, 9));
		assertNull(at(5, 10));
		assertNull(at(5, 11));
		assertEquals(1, ArcadeScreen.comboLevel);
	}

	@Test
	public void theCannonSwapsItsBallWithTheNextOne() throws Exception {
		openLevelOne();
		board(new int[] {2, 3});
		// Set directly so the swap shows two distinct types.
		ArcadeScreen.currentBubbleType = 2;
		ArcadeScreen.nextBubbleType = 3;
		Launcher cannon = ArcadeScreen.cannon;
		// Tapping the cannon's centre swaps instead of firing.
		float x = cannon.posX + cannon.width / 2;
		float y = cannon.posY + cannon.height / 2;

		host.tap(x, y);
		assertEquals(3, ArcadeScreen.currentBubbleType);
		assertEquals(2, ArcadeScreen.nextBubbleType);
		// The swap tweens' balls are released, and the cannon takes the next press.
		assertNull(ArcadeScreen.launchSprite);
		assertNull(ArcadeScreen.nextSprite);
		assertTrue(GameState.canDraw);
		assertFalse(TouchState.swapPending);
		// A second tap swaps back, so the swap can repeat.
		host.tap(x, y);
		assertEquals(2, ArcadeScreen.currentBubbleType);

		// A shot releases the balls that fly to the cannon and grow into the preview.
		shoot(4);
		assertNull(ArcadeScreen.shotSprite);
		assertNull(ArcadeScreen.swapSprite);
		// Shot 4 matches neither the 2 nor the 3 and stays at row 11.
		assertNotNull(at(5, 11));
	}

	@Test
	public void bombBubbleAndBombShotClearTheirNeighbours() throws Exception {
		openLevelOne();
		// A bomb bubble next to the flight path goes, and the bubble it alone held falls.
		board(new int[] {2, 25}, new int[] {6, 11, 4});
		shoot(3);
		// Nothing matched the shot, so no combo.
		assertEquals(0, GameState.comboCount);
		assertNull(at(6, 11));
		// The shot 3 takes the bomb's cell at row 10.
		assertEquals(3, at(5, 10).getType());
		assertEquals(100, score());

		// A bomb shot clears its neighbours but stone; what they alone held falls.
		board(new int[] {2, 2}, new int[] {4, 10, 27}, new int[] {6, 11, 4}, new int[] {6, 12, 4});
		fire(9);
		// Polled in 16 ms steps because bombAimed clears once the blast effect has played.
		for (int i = 0; i < 100 && !ArcadeScreen.bombAimed; i++) {
			host.run(16);
		}
		assertTrue(ArcadeScreen.bombAimed);
		assertNull(at(5, 10));
		assertNull(at(6, 11));
		assertNull(at(6, 12));
		assertNull(at(5, 11));
		assertEquals(27, at(4, 10).getType());
		// The score carries over from the first layout: 100 then, 100 more now.
		assertEquals(200, score());
		// The blast is drawn until its effect has played.
		host.run(1500);
		assertFalse(ArcadeScreen.bombAimed);
	}

	@Test
	public void aLightningBubbleClearsTheBoardAndWins() throws Exception {
		openLevelOne();
		// Type 29 at row 9 is the lightning bubble; the 2 and the 3 sit apart at (6,9) and (4,8).
		board(new int[] {29}, new int[] {6, 9, 2}, new int[] {4, 8, 3});
		shoot(3);
		for (Bubble[] column : ArcadeScreen.bubbleGrid) {
			for (Bubble b : column) {
				assertNull(b);
			}
		}
		// Time for the win to open the complete panel, screen 3.
		host.run(3000);
		assertEquals(3, GameHost.topId());
		// The win saves this score in slot 0, level 1.
		assertEquals(score(), ((int[]) Prefs.getObject("arcadeScoreArr"))[0]);
	}
}

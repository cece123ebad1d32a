package com.evnenex.PopBubble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybetix.game.level.ArcadeLevelButton;
import com.cybetix.screen.ArcadeScreen;
import com.cybetix.screen.GameState;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.ui.ScrollList;
import com.garrilio.lib.util.Prefs;
import com.risesdk.main.RiseSdk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The arcade jobs, each run from the start with taps: the level list, a won and a lost level, and
 * the level complete panel.
 */
@RunWith(FreshProcessRunner.class)
public class ArcadeModeTest {
	private GameHost host;

	/**
	 * Starts the app. The 2 % special-ball roll goes through Math.random, which a test cannot
	 * seed, so it is switched off: every ball is a colour of the board.
	 */
	private void start() throws Exception {
		// Set before start so no ball in the run can roll special.
		Field chance = GameState.class.getDeclaredField("bonusChance");
		chance.setAccessible(true);
		chance.setDouble(null, 0.0);
		host = GameHost.start();
	}

	/**
	 * From the arcade list: waits for the bars to slide in, taps the level 1 bar and waits until
	 * the board has settled.
	 */
	private void playLevelOne() {
		host.run(1500);
		host.tap(240, 150);
		waitUntilShooting();
	}

	private void waitUntilShooting() {
		// Up to 10 s; screen 1 is the arcade board.
		for (int i = 0; i < 100 && !ArcadeScreen.canShoot; i++) {
			host.run(100);
		}
		assertEquals(1, GameHost.topId());
		assertTrue(ArcadeScreen.canShoot);
	}

	/** Level 1 is a column of colour 0 above the cannon: one shot up the middle clears it. */
	private void winLevelOne() {
		host.tap(240, 400);
		host.run(3000);
		// Screen 3 is the level complete panel.
		assertEquals(3, GameHost.topId());
	}

	private static int[] levels(int... first) {
		// Pads to the 90 levels with zeros.
		return Arrays.copyOf(first, 90);
	}

	private static String text(Component c) throws Exception {
		Field f = c.renderer.getClass().getDeclaredField("text");
		f.setAccessible(true);
		return (String) f.get(c.renderer);
	}

	private static List<ArcadeLevelButton> bars() {
		List<ArcadeLevelButton> bars = new ArrayList<>();
		Component top = GameHost.top();
		// The bars are the children of the top screen's ScrollList.
		for (int i = 0; i < top.children.size; i++) {
			if (top.children.get(i) instanceof ScrollList) {
				Component list = top.children.get(i);
				for (int k = 0; k < list.children.size; k++) {
					bars.add((ArcadeLevelButton) list.children.get(k));
				}
			}
		}
		return bars;
	}

	@Test
	public void arcadeListShowsTheSavedProgressAndGold() throws Exception {
		start();
		// 1 open, 2 buyable, 0 locked, as the bar actions below show.
		Prefs.putObject("arcadeUnlockLevelArr", levels(1, 1, 2));
		Prefs.putObject("arcadeScoreArr", levels(5200, 2100));
		Prefs.putObject("arcadeBestScoreArr", levels(6400, 3300));
		Prefs.putObject("arcadeStarArr", levels(3, 1));
		Prefs.putInt("gameGold", 7);

		// Arcade on the main menu; choosing it also sets gameMode to 1.
		host.tap(240, 465);
		assertEquals(2, GameHost.topId());
		assertEquals(1, Prefs.getInt("gameMode"));
		assertEquals("7", text(GameHost.child("arcadecoin")));
		List<ArcadeLevelButton> bars = bars();
		assertEquals(90, bars.size());
		ArcadeLevelButton second = bars.get(1);
		assertEquals(2, second.level);
		assertEquals("2100", text(second.scoreLabel));
		assertEquals("3300", text(second.bestScoreLabel));
		Field frame = AnimatedTexture.class.getDeclaredField("frame");
		frame.setAccessible(true);
		// The star label's animation frame is the star count.
		assertEquals((short) 1, frame.get(second.starLabel.renderer));
		assertEquals((short) 3, frame.get(bars.get(0).starLabel.renderer));
		// Open, next (buyable) and locked bars use the bar image's actions 14, 2 and 5.
		assertEquals(14, ((AnimatedTexture) second.renderer).getIndex());
		assertEquals(2, ((AnimatedTexture) bars.get(2).renderer).getIndex());
		assertEquals(5, ((AnimatedTexture) bars.get(89).renderer).getIndex());
		assertTrue(second.levelLabel.isEnabled());
		// A buyable bar's level label is disabled.
		assertFalse(bars.get(2).levelLabel.isEnabled());

		// The button at 240,740 opens screen 11.
		host.tap(240, 740);
		assertEquals(11, GameHost.topId());
	}

	@Test
	public void levelOneIsWonWithOneShotAndSaved() throws Exception {
		start();
		host.tap(240, 465);
		playLevelOne();
		// No gold saved yet, so the level's coin gives the first.
		assertFalse(Prefs.hasInt("gameGold"));

		winLevelOne();
		// 14 pops (13 and the shot): 100 each up to the 3rd, then (n - 2) * 100, 8000 in all.
		assertEquals(8000, ((int[]) Prefs.getObject("arcadeScoreArr"))[0]);
		// A first win sets the best to the same score.
		assertEquals(8000, ((int[]) Prefs.getObject("arcadeBestScoreArr"))[0]);
		// 14 starting bubbles (with the coin): 2 stars from 5600, 3 from 8400.
		assertEquals(2, ((int[]) Prefs.getObject("arcadeStarArr"))[0]);
		// Level 2 opens and level 3 becomes buyable.
		assertArrayEquals(levels(1, 1, 2), (int[]) Prefs.getObject("arcadeUnlockLevelArr"));
		// The shot passed the coin at (4, 12).
		assertEquals(1, Prefs.getInt("gameGold"));
		// Every label of the complete panel, in the order GameHost.texts gives them.
		assertEquals(Arrays.asList("LEVEL CLEAR!", "LEVEL", "1", "SCORE", "8000", "BEST", "8000", "REPLAY", "LEVELS", "NEXT"),
				GameHost.texts());
	}

	@Test
	public void levelIsLostWhenTheBoardReachesTheLine() throws Exception {
		start();
		host.tap(240, 465);
		playLevelOne();

		// With no shots, up to 60 s for the descending board to reach the line.
		for (int i = 0; i < 60 && GameHost.topId() == 1; i++) {
			host.run(1000);
		}
		// Screen 6 is the lost level.
		assertEquals(6, GameHost.topId());
		assertFalse(ArcadeScreen.canShoot);
		// A loss saves a score of 0 and leaves level 2 only buyable.
		assertEquals(0, ((int[]) Prefs.getObject("arcadeScoreArr"))[0]);
		assertArrayEquals(levels(1, 2), (int[]) Prefs.getObject("arcadeUnlockLevelArr"));
	}

	@Test
	public void completePanelAsksForThePasslevelAdOnEachButton() throws Exception {
		start();
		host.tap(240, 465);
		playLevelOne();
		winLevelOne();
		List<String> calls = RiseSdk.Instance().calls;
		// Counted from here, so ads asked for earlier do not count.
		int asked = Collections.frequency(calls, "showAd(passlevel)");

		// REPLAY, LEVELS and NEXT, at x 110, 240 and 370, each ask for the ad once.
		host.tap(110, 595);
		assertEquals(asked + 1, Collections.frequency(calls, "showAd(passlevel)"));
		waitUntilShooting();
		// A replay starts from score 0.
		assertEquals("0", text(GameHost.child("advscore")));
		winLevelOne();

		host.tap(240, 595);
		assertEquals(asked + 2, Collections.frequency(calls, "showAd(passlevel)"));
		// LEVELS returns to the arcade list, screen 2.
		assertEquals(2, GameHost.topId());
		playLevelOne();
		winLevelOne();

		host.tap(370, 595);
		assertEquals(asked + 3, Collections.frequency(calls, "showAd(passlevel)"));
		waitUntilShooting();
		// NEXT opens level 2.
		assertEquals("2", text(GameHost.child("advlevel")));
		assertEquals(2, Prefs.getInt("arcadeLevel"));
		// The ad unlocks nothing: level 3 is still only buyable, and the gold is the three coins.
		assertArrayEquals(levels(1, 1, 2), (int[]) Prefs.getObject("arcadeUnlockLevelArr"));
		// One coin for each of the three wins of level 1.
		assertEquals(3, Prefs.getInt("gameGold"));
	}
}

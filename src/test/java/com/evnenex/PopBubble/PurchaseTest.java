package com.evnenex.PopBubble;

import static org.junit.Assert.assertEquals;

import com.game.scene.ScreenScript;
import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.io.FileAccess;
import com.garrilio.lib.ui.ScrollList;
import com.garrilio.lib.util.Prefs;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Buying a "next" level with gold in the cointip panel, in both lists. The gold comes from the
 * test's own saved prefs, written before the app starts.
 */
@RunWith(FreshProcessRunner.class)
public class PurchaseTest {
	/**
	 * Tap points in game units, as {x, y}.
	 */
	static final float[] PUZZLE = {240, 345}, ARCADE = {240, 465}, WORLD_1 = {240, 210};
	/** The level bars slide in for about 2.5 s after a list opens. */
	static final int LIST_IN = 3000;
	/**
	 * The cointip panel's buttons: yes on the right, no on the left.
	 */
	static final float[] YES = {320, 485}, NO = {160, 485};

	@Test
	public void buyAPuzzleLevelWithEnoughGold() {
		// Exactly the cost, so a purchase leaves 0 gold.
		saveGold(GameConfig.unlockCost);
		GameHost host = GameHost.start();
		openPuzzleList(host);
		// Bar 2 is level 2, the "next" level a new game offers; screen 4 is the cointip panel.
		tapBar(host, 2);
		assertEquals(4, GameHost.topId());

		host.tap(YES[0], YES[1]);
		host.run(1000);
		assertEquals(13, GameHost.topId());
		assertEquals("0", text(ScreenScript.selectCoinLabel));
		// Level 2 now shows as open (13) and level 3 becomes the "next" one (1).
		assertEquals(13, barIndex("puzzleBars", 1));
		assertEquals(1, barIndex("puzzleBars", 2));
		// Reloaded from the file, so the asserts check what was saved, not only memory.
		Prefs.load();
		assertEquals(0, Prefs.getInt("gameGold"));
		int[] unlocks = (int[]) Prefs.getObject("puzzleUnlockLevelArr");
		assertEquals(1, unlocks[1]);
		assertEquals(2, unlocks[2]);
	}

	@Test
	public void buyAnArcadeLevelWithEnoughGold() {
		saveGold(GameConfig.unlockCost);
		GameHost host = GameHost.start();
		host.tap(ARCADE[0], ARCADE[1]);
		host.run(LIST_IN);
		tapBar(host, 2);
		assertEquals(4, GameHost.topId());

		host.tap(YES[0], YES[1]);
		host.run(1000);
		assertEquals(2, GameHost.topId());
		assertEquals("0", text(ScreenScript.arcadeCoinLabel));
		// The arcade list shows an open level with picture 14, not 13.
		assertEquals(14, barIndex("arcadeBars", 1));
		assertEquals(2, barIndex("arcadeBars", 2));
		Prefs.load();
		assertEquals(0, Prefs.getInt("gameGold"));
		int[] unlocks = (int[]) Prefs.getObject("arcadeUnlockLevelArr");
		assertEquals(1, unlocks[1]);
		assertEquals(2, unlocks[2]);
	}

	@Test
	public void tooLittleGoldUnlocksNothingAndNoJustCloses() {
		// One gold short of the cost.
		saveGold(GameConfig.unlockCost - 1);
		GameHost host = GameHost.start();
		openPuzzleList(host);

		tapBar(host, 2);
		assertEquals(4, GameHost.topId());
		host.tap(NO[0], NO[1]);
		assertEquals(13, GameHost.topId());
		tapBar(host, 2);
		assertEquals(4, GameHost.topId());
		host.tap(YES[0], YES[1]);
		// Yes with too little gold closes the panel and changes nothing.
		host.run(1000);

		assertEquals(13, GameHost.topId());
		assertEquals(1, barIndex("puzzleBars", 1));
		Prefs.load();
		assertEquals(GameConfig.unlockCost - 1, Prefs.getInt("gameGold"));
		assertEquals(2, ((int[]) Prefs.getObject("puzzleUnlockLevelArr"))[1]);
		assertEquals(String.valueOf(GameConfig.unlockCost - 1), text(ScreenScript.selectCoinLabel));
	}

	/** From the main menu to world 1's level list, once its bars have slid in. */
	static void openPuzzleList(GameHost host) {
		host.tap(PUZZLE[0], PUZZLE[1]);
		host.run(1000);
		host.tap(WORLD_1[0], WORLD_1[1]);
		host.run(LIST_IN);
	}

	/**
	 * Taps the bar of a level where the top screen's list shows it (the list's scroll offset plus
	 * the bars above it), and waits for the bar's click animation.
	 */
	static void tapBar(GameHost host, int level) {
		// Stays 0 when the top screen has no ScrollList; if it has several, the last one wins.
		float offset = 0;
		for (int i = 0; i < GameHost.top().children.size; i++) {
			Object c = GameHost.top().children.get(i);
			if (c instanceof ScrollList) {
				offset = (Float) MainMenuTest.get(ScrollList.class, c, "offset");
			}
		}
		// Bars are 80 tall and tapped at their middle: level 2 with no scroll is at y 120.
		host.tap(240, offset + 80 * (level - 1) + 40);
		host.run(1000);
	}

	/** Saves the prefs file with this much gold, as a player's earlier play would have left it. */
	static void saveGold(int gold) {
		final Context app = RuntimeEnvironment.getApplication();
		// Set here so Prefs can load and save before the app has started.
		HlgeConfig.CONF_DATA_FILE = Config.CONF_DATA_FILE;
		HlgeGlobals.fileAccess = new FileAccess() {
			public FileOutputStream openWrite(String name) {
				try {
					return app.openFileOutput(name, Context.MODE_PRIVATE);
				} catch (FileNotFoundException e) {
					// A file that cannot be written fails the test.
					throw new AssertionError(e);
				}
			}

			public FileInputStream openRead(String name) {
				try {
					return app.openFileInput(name);
				} catch (FileNotFoundException e) {
					// A missing file reads as null, as on a first run with no saved prefs.
					return null;
				}
			}
		};
		// Loaded first, so other saved keys survive the save.
		Prefs.load();
		Prefs.putInt("gameGold", gold);
		Prefs.save();
	}

	static String text(Component label) {
		return (String) MainMenuTest.get(label.renderer.getClass(), label.renderer, "text");
	}

	/** The picture index of a level bar: open, "next" or locked. */
	static int barIndex(String list, int i) {
		// The bar vectors are static fields of ScreenScript.
		Vector<?> bars = (Vector<?>) MainMenuTest.get(ScreenScript.class, null, list);
		return ((AnimatedTexture) ((Component) bars.get(i)).renderer).getIndex();
	}
}

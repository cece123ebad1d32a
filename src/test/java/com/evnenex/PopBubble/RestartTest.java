package com.evnenex.PopBubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.game.scene.ScreenScript;
import com.garrilio.lib.util.Prefs;
import com.garrilio.lib.util.SoundManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;

/**
 * Progress kept across a restart. FreshProcessRunner gives each method a sandbox of its own, so the
 * game's static state in the second method is as a new process has it; but the app's files dir is
 * per sandbox too. So the first method plays, goes to the background and hands the prefs file it
 * left to the second method through a temp file, whose path it puts in a system property (both
 * methods run in one JVM, in name order). The second method puts the file back where the app keeps
 * it and starts a new AppActivity.
 */
@RunWith(FreshProcessRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RestartTest {
	/**
	 * System property keys: each method has its own sandbox, but both read the JVM's properties.
	 */
	static final String SAVED = "popbubble.restart.prefs", STATE = "popbubble.restart.state";

	@Test
	public void a_playThenGoToTheBackground() throws IOException {
		// Cleared so that if this method fails before the end, the second finds no path from an
		// earlier run.
		System.clearProperty(SAVED);
		GameHost host = GameHost.start();
		// Puzzle level 1 in world 1, won with one shot, then back to the main menu.
		PurchaseTest.openPuzzleList(host);
		// The first bar, level 1; the tap at (240, 300) below is its winning shot.
		PurchaseTest.tapBar(host, 1);
		host.tap(240, 300);
		host.run(1000);
		assertEquals(15, GameHost.topId());
		// The complete panel's middle button goes to the list; the next two back taps go to the
		// worlds, then the menu.
		host.tap(240, 595);
		host.run(PurchaseTest.LIST_IN);
		host.tap(240, 740);
		host.run(2000);
		host.tap(240, 740);
		host.run(2000);
		assertEquals(11, GameHost.topId());
		// Arcade level 1, won with one shot that also takes its coin.
		host.tap(PurchaseTest.ARCADE[0], PurchaseTest.ARCADE[1]);
		host.run(PurchaseTest.LIST_IN);
		PurchaseTest.tapBar(host, 1);
		host.run(2000);
		host.tap(240, 300);
		// Up to 30 runs of 500 ms, 15 s, for the arcade complete panel (screen 3), ending as soon
		// as it opens.
		for (int t = 0; t < 30 && GameHost.topId() != 3; t++) {
			host.run(500);
		}
		assertEquals(3, GameHost.topId());
		host.run(2000);
		host.tap(240, 595);
		host.run(PurchaseTest.LIST_IN);
		host.tap(240, 740);
		host.run(1000);
		assertEquals(11, GameHost.topId());
		// Music off saves at once; sound off only reaches the file when the app is paused.
		host.tap(MainMenuTest.MUSIC[0], MainMenuTest.MUSIC[1]);
		host.tap(MainMenuTest.SOUND[0], MainMenuTest.SOUND[1]);

		// Pausing writes the prefs file, with the sound setting too.
		host.controller.pause().stop();
		// The one coin taken in the arcade level.
		assertEquals(1, Prefs.getInt("gameGold"));
		assertEquals(1, ((int[]) Prefs.getObject("puzzleUnlockLevelArr"))[1]);
		assertEquals(1, ((int[]) Prefs.getObject("arcadeUnlockLevelArr"))[1]);
		assertTrue(((int[]) Prefs.getObject("arcadeScoreArr"))[0] > 0);
		// Outside the app's files dir, which the second sandbox does not share; deleted when the
		// JVM exits.
		File saved = File.createTempFile("Bubbledx22", null);
		saved.deleteOnExit();
		Files.copy(RuntimeEnvironment.getApplication().getFileStreamPath(Config.CONF_DATA_FILE).toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
		System.setProperty(SAVED, saved.getPath());
		System.setProperty(STATE, state());
	}

	@Test
	public void b_aNewProcessReadsItBack() throws IOException {
		String saved = System.getProperty(SAVED);
		assertNotNull("runs after a_playThenGoToTheBackground", saved);
		// Must come before the app starts so that it loads this file; without REPLACE_EXISTING, a
		// file already there makes the copy throw.
		Files.copy(new File(saved).toPath(), RuntimeEnvironment.getApplication().getFileStreamPath(Config.CONF_DATA_FILE).toPath());

		GameHost host = GameHost.start();
		assertEquals(System.getProperty(STATE), state());
		// Frame 1 shows both settings off, as saved.
		assertEquals(1, MainMenuTest.frame("mainMusic"));
		assertEquals(1, MainMenuTest.frame("mainSound"));
		assertFalse(SoundManager.musicEnabled || SoundManager.soundEnabled);
		Music music = (Music) MainMenuTest.get(SoundManager.class, null, "currentMusic");
		assertFalse(music.isPlaying());
		host.tap(MainMenuTest.MUSIC[0], MainMenuTest.MUSIC[1]);
		assertEquals(0, MainMenuTest.frame("mainMusic"));
		assertTrue(music.isPlaying());

		host.tap(PurchaseTest.ARCADE[0], PurchaseTest.ARCADE[1]);
		host.run(PurchaseTest.LIST_IN);
		assertEquals("1", PurchaseTest.text(ScreenScript.arcadeCoinLabel));
		// Arcade level 2 shows as open (14), as the first run left it.
		assertEquals(14, PurchaseTest.barIndex("arcadeBars", 1));
		assertEquals(String.valueOf(Prefs.getInt("gameGold")), PurchaseTest.text(ScreenScript.arcadeCoinLabel));
		host.tap(240, 740);
		host.run(1000);
		PurchaseTest.openPuzzleList(host);
		assertEquals(13, PurchaseTest.barIndex("puzzleBars", 1));
		assertEquals(1, PurchaseTest.barIndex("puzzleBars", 2));
	}

	/** The saved progress and settings, as the game holds them in Prefs. */
	static String state() {
		StringBuilder s = new StringBuilder();
		// Values are joined with no separators; the string only serves to compare two runs for
		// equality.
		s.append(Prefs.getInt("gameGold")).append(Prefs.getBoolean("music")).append(Prefs.getBoolean("sound"));
		s.append(Prefs.getString("worldString"));
		for (String key : new String[] {"puzzleUnlockLevelArr", "puzzleStarArr", "puzzleShootArr", "currentBestShootArr",
				"arcadeUnlockLevelArr", "arcadeStarArr", "arcadeScoreArr", "arcadeBestScoreArr"}) {
			// A missing key gives null, which Arrays.toString writes as "null".
			s.append(key).append(Arrays.toString((int[]) Prefs.getObject(key)));
		}
		return s.toString();
	}
}

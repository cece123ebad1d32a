/*
 * Tests Prefs without Robolectric. HlgeGlobals.fileAccess points at a JUnit temporary folder and
 * the data file gets a name, so save and load use a real file on disk. One test saves values of
 * each kind, changes them afterwards, and reloads to show that load replaces what is in memory
 * with the file. The other checks that loading with no file, and with a file cut short, leaves the
 * checked keys unset.
 */
package com.garrilio.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.io.FileAccess;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Prefs on its own: what save writes, load reads back, and a missing or broken file loads empty.
 */
public class PrefsTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Before
	public void files() {
		HlgeConfig.CONF_DATA_FILE = "Bubbledx22";
		// Both methods return null when the file cannot be opened. The folder is new for each
		// test, so each test's first load finds no file and gets null.
		HlgeGlobals.fileAccess = new FileAccess() {
			public FileOutputStream openWrite(String name) {
				try {
					return new FileOutputStream(new File(dir.getRoot(), name));
				} catch (FileNotFoundException e) {
					return null;
				}
			}

			public FileInputStream openRead(String name) {
				try {
					return new FileInputStream(new File(dir.getRoot(), name));
				} catch (FileNotFoundException e) {
					return null;
				}
			}
		};
	}

	@Test
	public void loadGivesBackWhatSaveWrote() {
		Prefs.load();
		Prefs.putInt("gameGold", 7);
		Prefs.putString("worldString", "w2");
		Prefs.putBoolean("music", false);
		Prefs.putFloat("sv", 0.5f);
		int[] unlocks = new int[270];
		unlocks[1] = 2;
		Prefs.putObject("puzzleUnlockLevelArr", unlocks);
		Prefs.save();
		// These changes come after save, so the load below must undo them: gameGold goes back to 7
		// and arcadeLevel is gone.
		Prefs.putInt("gameGold", 8);
		Prefs.putInt("arcadeLevel", 3);
		// This changes the array Prefs was given, so the 2 read back after load must come from the
		// file, not from that reference.
		unlocks[1] = 1;

		Prefs.load();
		assertEquals(7, Prefs.getInt("gameGold"));
		assertEquals("w2", Prefs.getString("worldString"));
		assertFalse(Prefs.getBoolean("music"));
		assertEquals(0.5f, Prefs.getFloat("sv"), 0);
		assertEquals(2, ((int[]) Prefs.getObject("puzzleUnlockLevelArr"))[1]);
		assertFalse(Prefs.hasInt("arcadeLevel"));
	}

	@Test
	public void aMissingOrBrokenFileLoadsEmpty() throws IOException {
		Prefs.load();
		assertFalse(Prefs.hasInt("gameGold") || Prefs.hasBoolean("sound") || Prefs.hasObject("puzzleStarArr") || Prefs.hasString("worldString"));

		Prefs.putInt("gameGold", 7);
		Prefs.save();
		File file = new File(dir.getRoot(), HlgeConfig.CONF_DATA_FILE);
		byte[] saved = Files.readAllBytes(file.toPath());
		// Dropping the last ten bytes breaks the file. The load then keeps none of it, not even
		// gameGold, and puts still work afterwards.
		Files.write(file.toPath(), Arrays.copyOf(saved, saved.length - 10));
		Prefs.load();
		assertFalse(Prefs.hasInt("gameGold"));
		Prefs.putBoolean("sound", true);
		assertTrue(Prefs.getBoolean("sound"));
	}
}

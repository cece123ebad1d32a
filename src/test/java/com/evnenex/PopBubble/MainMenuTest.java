/*
 * Drives the main menu the way a player would, with taps in game units through GameHost, and
 * checks the result on the top screen's id, on button positions and on settings. Each test starts
 * AppActivity in its own sandbox, so it begins with the state a new process would have. Private
 * fields, such as the current music and a picture's frame, are read by reflection through get,
 * which the other tests in this package also use.
 */
package com.evnenex.PopBubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.audio.Music;
import com.game.scene.ScreenScript;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.util.Prefs;
import com.garrilio.lib.util.SoundManager;
import com.risesdk.main.RiseSdk;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The main menu's jobs, each from the start of AppActivity with taps: start, music and sound,
 * help, more games, and the back key with the quit panel.
 */
@RunWith(FreshProcessRunner.class)
public class MainMenuTest {
	/**
	 * Tap points as {x, y} in the 480x800 game units that GameHost.touch scales to the screen.
	 */
	static final float[] MUSIC = {240, 700}, SOUND = {100, 700}, HELP = {380, 700}, MORE = {240, 575};

	@Test
	public void startShowsMainMenuWithMusicAndButtonsSlidingIn() {
		// Builds the activity directly instead of calling GameHost.start, whose 1500 ms of frames
		// would end the buttons' slide before the first check.
		Robolectric.buildActivity(AppActivity.class).create().start().resume().visible();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		assertEquals(11, GameHost.topId());
		assertTrue(ScreenScript.mainMenu == GameHost.top());
		assertTrue(((Music) get(SoundManager.class, null, "currentMusic")).isPlaying());
		// Half way through the slide the buttons are still on their way from off screen.
		Component puzzle = GameHost.child("puzzle"), classic = GameHost.child("classic"), more = GameHost.child("moregame1");
		// At 500 ms, puzzle is still over 100 units right of its rest x of 90, classic over 100
		// left of it, and moregame1 over 50 below its rest y of 540.
		assertTrue(puzzle.posX > 90 + 100 && classic.posX < 90 - 100 && more.posY > 540 + 50);

		// 500 + 1500 = 2000 ms, by which time every button has reached its rest position.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(90, puzzle.posX, 0);
		assertEquals(90, classic.posX, 0);
		assertEquals(540, more.posY, 0);
		assertEquals(660, GameHost.child("mainMusic").posY, 0);
	}

	@Test
	public void musicAndSoundButtonsFlipTheirPictureAndTheSetting() {
		GameHost host = GameHost.start();
		Music music = (Music) get(SoundManager.class, null, "currentMusic");

		host.tap(MUSIC[0], MUSIC[1]);
		// Frame 1 is the "off" picture; music is stopped and saved as off.
		assertEquals(1, frame("mainMusic"));
		assertFalse(SoundManager.musicEnabled || music.isPlaying() || Prefs.getBoolean("music"));
		host.tap(SOUND[0], SOUND[1]);
		assertEquals(1, frame("mainSound"));
		assertFalse(SoundManager.soundEnabled || Prefs.getBoolean("sound"));

		host.tap(MUSIC[0], MUSIC[1]);
		host.tap(SOUND[0], SOUND[1]);
		assertEquals(0, frame("mainMusic"));
		assertEquals(0, frame("mainSound"));
		assertTrue(SoundManager.musicEnabled && music.isPlaying() && Prefs.getBoolean("music"));
		assertTrue(SoundManager.soundEnabled && Prefs.getBoolean("sound"));
	}

	@Test
	public void helpOpensOverTheMenuAndClosesWithItsButton() {
		GameHost host = GameHost.start();

		host.tap(HELP[0], HELP[1]);
		assertEquals(9, GameHost.topId());
		assertTrue(ScreenScript.mainMenu.isEnabled());
		host.run(1000);
		host.tap(240, 615);
		assertEquals(11, GameHost.topId());
	}

	@Test
	public void moreGamesReachesTheSdk() {
		GameHost host = GameHost.start();
		// Clears earlier SDK calls so the check below sees only what this tap recorded.
		RiseSdk.Instance().calls.clear();

		host.tap(MORE[0], MORE[1]);
		assertTrue(RiseSdk.Instance().calls.contains("showMore"));
		assertEquals(11, GameHost.topId());
	}

	@Test
	public void backClosesAnOverlayAndOnTheMenuAsksToQuit() {
		GameHost host = GameHost.start();
		host.tap(HELP[0], HELP[1]);
		host.back();
		assertEquals(11, GameHost.topId());

		// Back on the menu itself opens screen 5, the quit panel: its left point (120, 475)
		// returns to the menu, its right point (280, 475) exits.
		host.back();
		assertEquals(5, GameHost.topId());
		host.tap(120, 475);
		assertEquals(11, GameHost.topId());

		host.back();
		assertEquals(5, GameHost.topId());
		host.tap(280, 475);
		assertTrue(RiseSdk.Instance().calls.contains("onExit"));
		assertTrue(host.activity.isFinishing());
	}

	/** The frame shown by a main-menu button's picture. */
	static int frame(String button) {
		// The frame field is a Short, so it is unboxed before being widened to int.
		return (Short) get(AnimatedTexture.class, GameHost.child(button).renderer, "frame");
	}

	/**
	 * Reads the named field declared on type itself, not an inherited one; target is null for a
	 * static field. Reflection failures become an AssertionError, so callers need no throws
	 * clause.
	 */
	static Object get(Class<?> type, Object target, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}

package com.garrilio.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evnenex.PopBubble.FreshProcessRunner;
import com.evnenex.PopBubble.GameHost;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.util.SoundManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The screen stack: what push and close leave on top, enabled (drawn) and taking touches, and the
 * loader drawn while a screen loads on its own thread.
 */
@RunWith(FreshProcessRunner.class)
public class ScreenManagerTest {
	@Test
	public void pushAndCloseOrder() {
		GameHost host = GameHost.start();
		LayoutRoot main = GameHost.top();

		LayoutRoot help = ScreenManager.pushScreen(null, "help");
		// help is an overlay, so main under it stays enabled and drawn.
		assertTrue(help.overlay);
		assertTrue(main.isEnabled());
		// Only the top screen takes touches: main's sound button, outside the help panel, is dead.
		host.tap(100, 700);
		assertTrue(SoundManager.soundEnabled);

		LayoutRoot quit = ScreenManager.pushScreen(null, "quit");
		assertSame(quit, GameHost.top());
		// A second screen disables help below it but leaves main enabled.
		assertFalse(help.isEnabled());
		assertTrue(main.isEnabled());

		// Pushing a layout already on the stack brings it back and closes what is above it.
		assertSame(help, ScreenManager.pushScreen(null, "help"));
		assertSame(help, GameHost.top());
		assertTrue(help.isEnabled());
		assertFalse(quit.isEnabled());

		// An id that is not on the stack closes nothing.
		ScreenManager.closeById(99);
		assertSame(help, GameHost.top());
		ScreenManager.closeById(9);
		assertSame(main, GameHost.top());
		host.tap(100, 700);
		// With help closed, the same tap reaches main's sound button and turns sound off.
		assertFalse(SoundManager.soundEnabled);

		ScreenManager.pushLoadingScreen(null, "quit");
		assertEquals(5, GameHost.topId());
		ScreenManager.closeById(5);
		// After the loading screen closes, topId is -1: no screen is left, main included.
		assertEquals(-1, GameHost.topId());
	}

	/**
	 * PUZZLE opens the world screen on a loader thread. The test holds the stack's lock, so the
	 * thread waits inside its load while the frames go on.
	 */
	@Test
	public void theLoaderIsDrawnWhileAScreenLoads() throws Exception {
		GameHost host = GameHost.start();
		Component bar = (Component) field(ProgressPanel.class, "bar").get(ScreenManager.loaderScreen);
		Object stack = field(ScreenManager.class, "screenStack").get(null);

		host.touch(0, 240, 345);
		host.touch(1, 240, 345);
		// Holding the stack's lock keeps the loader thread from finishing its push, so loading
		// stays true while frames run.
		synchronized (stack) {
			// Up to 200 frames of 16 ms wait for the thread to set loading; the sleep lets it run.
			for (int t = 0; t < 200 && !ScreenManager.loading; t++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				Thread.sleep(2);
			}
			assertTrue(ScreenManager.loading);
			float x = bar.posX;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			// The bar moves from one frame to the next, so the loader is drawn while the lock is
			// held.
			assertNotEquals(x, bar.posX, 0);
			assertEquals(11, GameHost.topId());
		}
		// Once the lock is released, the thread finishes and the world screen, 18, is on top.
		host.run(1000);
		assertFalse(ScreenManager.loading);
		assertEquals(18, GameHost.topId());
	}

	/** Bar and label are optional in a loader layout: quit has neither, and the label is taken away. */
	@Test
	public void aLoaderWithoutBarOrLabelShowsAndDraws() throws Exception {
		GameHost host = GameHost.start();
		assertTrue(ScreenManager.pushScreen("LoaderUI", "quit") instanceof ProgressPanel);

		// With label also null, a frame drawn with loading true must cope with neither bar nor
		// label.
		field(ProgressPanel.class, "label").set(ScreenManager.loaderScreen, null);
		ScreenManager.loading = true;
		host.run(100);
		ScreenManager.loading = false;
	}

	static Field field(Class<?> type, String name) throws NoSuchFieldException {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}

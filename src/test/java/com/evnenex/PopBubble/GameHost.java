package com.evnenex.PopBubble;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.garrilio.lib.HlgeActivity;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.ui.LayoutRoot;
import com.garrilio.lib.ui.ScreenManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of a run: starts AppActivity as Android does, runs its frames in simulated time,
 * and delivers taps (in the game's 480x800 units) and the back key.
 */
public final class GameHost {
	public final ActivityController<AppActivity> controller;
	public final AppActivity activity;

	private GameHost() {
		// The full lifecycle up to visible, as Android starts an activity; the run below lets the
		// first screen load and settle.
		controller = Robolectric.buildActivity(AppActivity.class).create().start().resume().visible();
		activity = controller.get();
		run(1500);
	}

	public static GameHost start() {
		return new GameHost();
	}

	/** Runs frames for ms of simulated time, and waits for screens that load on their own thread. */
	public void run(long ms) {
		// Steps of 16 ms, about one frame at 60 fps, rounded up: run(100) idles 7 steps, 112 ms.
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			// Loader threads work outside the looper, so each frame waits for them to finish.
			waitForLoaders();
		}
	}

	private static void waitForLoaders() {
		while (true) {
			boolean busy = false;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				String name = t.getClass().getSimpleName();
				// Threads are matched by class simple name; if those classes are renamed, this
				// wait returns at once.
				busy |= t.isAlive() && (name.equals("ScreenLoaderThread") || name.equals("BackgroundLoadThread"));
			}
			if (!busy) {
				return;
			}
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				// An interrupt ends the wait instead of looping on.
				return;
			}
		}
	}

	/** A tap at (x, y) in game units, then a second of frames. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(100);
		touch(MotionEvent.ACTION_UP, x, y);
		run(1000);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Game units are divided by the game's scale, giving the view coordinates it maps back to
		// game units.
		MotionEvent event = MotionEvent.obtain(now, now, action, x / HlgeGlobals.scaleX, y / HlgeGlobals.scaleY, 0);
		HlgeActivity.glView.dispatchTouchEvent(event);
		event.recycle();
		run(16);
	}

	public void back() {
		activity.onBackPressed();
		run(1000);
	}

	public static LayoutRoot top() {
		return ScreenManager.getTopScreen();
	}

	public static int topId() {
		// -1 when no screen is on top.
		return top() == null ? -1 : top().objectId;
	}

	/** The texts shown by the enabled components of the top screen, in tree order. */
	public static List<String> texts() {
		List<String> texts = new ArrayList<>();
		collect(top(), texts);
		return texts;
	}

	private static void collect(Component c, List<String> texts) {
		// A disabled component hides its whole subtree, children included.
		if (c == null || !c.isEnabled()) {
			return;
		}
		// Text renderers are found by simple name and read by reflection; a missing field fails
		// the test.
		if (c.renderer != null && c.renderer.getClass().getSimpleName().equals("TextTexture")) {
			try {
				Field f = c.renderer.getClass().getDeclaredField("text");
				f.setAccessible(true);
				texts.add((String) f.get(c.renderer));
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		for (int i = 0; i < c.children.size; i++) {
			collect(c.children.get(i), texts);
		}
	}

	/** A child of the top screen by its layout name. */
	public static Component child(String name) {
		return top().findChild(name);
	}
}

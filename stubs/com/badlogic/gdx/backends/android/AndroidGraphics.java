/* Stand-in for libGDX's AndroidGraphics: the GLSurfaceView and the frame loop. There is no GL
 * thread: a Handler on the main Looper runs a frame every 16 ms of SystemClock.uptimeMillis (so
 * Robolectric's clock drives it). A frame calls create() the first time, resize() when the size is
 * new, runs the queueEvent tasks, delivers the queued touches, then calls render(). */
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Graphics;

import java.util.ArrayList;

final class AndroidGraphics implements Graphics, Runnable {
	private static final long FRAME_MS = 16;

	final GLView view;
	final AndroidInput input;
	private final AndroidApplication app;
	private final ApplicationListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> runnables = new ArrayList<Runnable>();
	private final ArrayList<Runnable> executedRunnables = new ArrayList<Runnable>();
	private boolean created, running;
	private int width, height;
	private long lastFrameTime;
	private float deltaTime;

	AndroidGraphics (AndroidApplication app, ApplicationListener listener) {
		this.app = app;
		this.listener = listener;
		view = new GLView(app);
		input = new AndroidInput(app, view);
	}

	/** The view's width, or the display's while the view is not laid out. */
	public int getWidth () {
		return view.getWidth() > 0 ? view.getWidth() : app.getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeight () {
		return view.getHeight() > 0 ? view.getHeight() : app.getResources().getDisplayMetrics().heightPixels;
	}

	public float getDeltaTime () {
		return deltaTime;
	}

	/** Starts the loop; after a pause the listener is resumed first. */
	void resume () {
		if (running) return;
		running = true;
		if (created) listener.resume();
		lastFrameTime = SystemClock.uptimeMillis();
		handler.postAtTime(this, lastFrameTime + FRAME_MS);
	}

	void pause () {
		if (!running) return;
		running = false;
		handler.removeCallbacks(this);
		if (created) listener.pause();
	}

	void destroy () {
		running = false;
		handler.removeCallbacks(this);
		if (created) listener.dispose();
		created = false;
	}

	/** One frame. */
	public void run () {
		long now = SystemClock.uptimeMillis();
		// Steps in whole milliseconds of the uptime clock, which Robolectric advances; libGDX
		// measures the delta with System.nanoTime.
		deltaTime = (now - lastFrameTime) / 1000f;
		lastFrameTime = now;
		if (!created) {
			listener.create();
			created = true;
		}
		int w = getWidth(), h = getHeight();
		if (w != width || h != height) {
			width = w;
			height = h;
			listener.resize(w, h);
		}
		synchronized (runnables) {
			executedRunnables.addAll(runnables);
			runnables.clear();
		}
		for (int i = 0; i < executedRunnables.size(); i++)
			executedRunnables.get(i).run();
		executedRunnables.clear();
		input.processEvents();
		listener.render();
		if (running) handler.postAtTime(this, now + FRAME_MS);
	}

	/** The GLSurfaceView, without a GL thread: queued events run in the next frame, touches go to
	 * the input. The surface callbacks would reach the missing GL thread, so they do nothing. */
	final class GLView extends GLSurfaceView {
		GLView (Context context) {
			super(context);
		}

		@Override
		public void queueEvent (Runnable r) {
			synchronized (runnables) {
				runnables.add(r);
			}
		}

		@Override
		public boolean onTouchEvent (MotionEvent event) {
			input.onTouch(event);
			return true;
		}

		@Override
		public void surfaceCreated (SurfaceHolder holder) {
		}

		@Override
		public void surfaceChanged (SurfaceHolder holder, int format, int w, int h) {
		}

		@Override
		public void surfaceDestroyed (SurfaceHolder holder) {
		}

		@Override
		public void surfaceRedrawNeeded (SurfaceHolder holder) {
		}

		@Override
		public void surfaceRedrawNeededAsync (SurfaceHolder holder, Runnable finishDrawing) {
			// Finishes at once; Android's GLSurfaceView would hold the callback until its GL
			// thread has drawn a frame.
			finishDrawing.run();
		}
	}
}

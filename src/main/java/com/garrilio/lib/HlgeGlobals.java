/*
 * Shared static state for the engine: renderers, screen scale, the current form and file access,
 * texture and pixmap caches, and the queues that the launcher's render loop drains on the GL
 * thread. A short bit set holds state flags that HlgeConfig, HlgeActivity and HlgeLauncher test
 * with hasFlag. Bit 2 marks a requested pause page, which onPause shows through showPage.
 * beginClip and endClip bracket scissored drawing inside an open sprite batch.
 */
package com.garrilio.lib;

import android.opengl.GLES20;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.garrilio.lib.font.CommandHandler;
import com.garrilio.lib.font.RefCounted;
import com.garrilio.lib.font.TweenHelper;
import com.garrilio.lib.io.FileAccess;
import com.garrilio.lib.script.UploadListener;
import com.garrilio.lib.ui.ScreenManager;
import com.garrilio.lib.util.AssetUtils;

public final class HlgeGlobals {
	public static ShapeRenderer shapeRenderer;

	public static SpriteBatch spriteBatch;

	/**
	 * Configured screen size divided by the real surface size, set by HlgeLauncher.updateViewport.
	 */
	public static float scaleX, scaleY;

	public static CommandHandler currentForm;
	public static FileAccess fileAccess;
	/**
	 * global animation manager
	 */
	public static final TweenManager tweenManager = TweenHelper.getTweenManager();

	/**
	 * textures created from uploaded pixmaps, by name
	 */
	public static final ObjectMap<String, Texture> textureCache = new ObjectMap<String, Texture>();
	/**
	 * pixmap cache with texture not uploaded
	 */
	public static final ObjectMap<String, Pixmap> pixmapCache = new ObjectMap<String, Pixmap>();
	/**
	 * use count of each texture name; also guards the dispose queue; cleared on dispose
	 */
	public static final ObjectMap<String, RefCounted> textureRefs = new ObjectMap<String, RefCounted>();
	/**
	 * objects notified once the pending pixmaps are uploaded as textures
	 */
	public static final Array<UploadListener> uploadQueue = new Array<UploadListener>();
	/**
	 * disposed on the next render
	 */
	public static final Array<Disposable> disposeQueue = new Array<Disposable>();

	public static final void clearPauseFlag() {
		clearFlag(2);
	}

	/**
	 * The compound assignment narrows to short, so only the low 16 bits of flag can be kept.
	 */
	public static final void setFlag(int flag) {
		stateFlags |= flag;
	}

	// flushes the batch and drops the clip pushed by beginClip
	public static void endClip(SpriteBatch batch) {
		// Flushing before end draws the clipped sprites while the scissor is still active; begin
		// then reopens the batch for later drawing.
		batch.flush();
		batch.end();
		ScissorStack.popScissors();
		batch.begin();
	}

	public static void beginClip(SpriteBatch batch, float x, float y, float width, float height) {
		// Ending and restarting the batch draws what was queued before the clip, so that drawing
		// is not cut by the new scissor.
		batch.end();
		batch.begin();

		Rectangle scissors = new Rectangle();
		final Rectangle bounds = new Rectangle(x, AssetUtils.flipY(y, height), width, height);

		ScissorStack.calculateScissors(HlgeLauncher.camera, batch.getTransformMatrix(), bounds, scissors);
		// pushScissors returns false when the rectangle has no area after intersecting the current
		// clip, for example a width of 0, and that case throws.
		if ( !ScissorStack.pushScissors(scissors)) {
			throw new RuntimeException("oh, no! clip is invalid that " + "x " + x + " y " + y + " width " + width
					+ " height " + height + " bounds " + bounds.toString()
					+ " scissors " + scissors.toString());
		}
	}

	public static String currentPage = "pause";

	/**
	 * Sets the pause flag and the page that showPage will open; with no argument the page is
	 * pause.
	 */
	public static final void setPage(String... args) {
		setFlag(2);
		if ( args.length > 0) {
			currentPage = args[0];
		}
		else {
			currentPage = "pause";
		}
	}

	public static final void showPage() {
		ScreenManager.pushScreen(null, currentPage);
	}

	// bit flags; the configurable ones are mapped in HlgeConfig.loadRemoteConfig
	private static short stateFlags = 17;

	public static final void clearFlag(int flag) {
		stateFlags &= ~flag;
	}

	public static final void leaveGame() {
		showPage();
		LifecycleListener listener = HlgeLauncher.listener;
	}

	public static final boolean hasFlag(int flag) {
		return (stateFlags & flag) != 0;
	}

	// GL_BLEND with GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
	public static final void enableBlend() {
		Gdx.gl.glEnable(GLES20.GL_BLEND);
		Gdx.gl.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public static void startBackground() {
		new BackgroundLoadThread().start();
	}
}

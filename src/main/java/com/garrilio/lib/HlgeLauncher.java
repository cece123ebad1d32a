/*
 * Runs the libGDX game loop for the activity. init runs before the view is shown; it copies CONF_
 * settings from the game's config class into HlgeConfig and loads flags, language, preferences and
 * sound settings. create then builds the camera and batch from those sizes and opens the splash or
 * main screen. Each render uploads pending pixmaps as textures and runs queued disposals on the GL
 * thread, then clears the screen, advances tweens and draws the screen stack.
 */
package com.garrilio.lib;

import android.app.Activity;
import android.opengl.GLES20;

import com.zenbevex.TimerUtil;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Disposable;
import com.garrilio.lib.font.GameAssets;
import com.garrilio.lib.particle.ParticleGroups;
import com.garrilio.lib.script.UploadListener;
import com.garrilio.lib.ui.ScreenManager;
import com.garrilio.lib.util.Language;
import com.garrilio.lib.util.Prefs;
import com.garrilio.lib.util.SoundManager;

import java.lang.reflect.Field;

public final class HlgeLauncher implements ApplicationListener {

	private Class<?> configClass;
	FPSLogger fpsLogger;

	public HlgeLauncher(Class<?> configClass, LifecycleListener listener) {
		fpsLogger = new FPSLogger();
		this.configClass = configClass;
		HlgeLauncher.listener = listener;
	}

	public static OrthographicCamera camera;

	/**
	 * Swaps width and height on Android when their orientation differs from the configured size,
	 * then derives the scale; for example, config 480x800 with a 1280x720 surface gives tmp 2000,
	 * height 1280 and width 720, so scaleX is 0.667 and scaleY is 0.625.
	 */
	private static void updateViewport(int width, int height) {
		if ( Gdx.app.getType() == Application.ApplicationType.Android) {
			// swap so the orientation matches the configured screen
			if ( HlgeConfig.CONF_SCREEN_WIDTH < HlgeConfig.CONF_SCREEN_HEIGHT) {
				if ( width > height) {
					int tmp = width + height;
					height = tmp - height;
					width = tmp - height;
				}
			}
			else {
				if ( width < height) {
					int tmp = width + height;
					height = tmp - height;
					width = tmp - height;
				}
			}
		}

		HlgeGlobals.scaleX = HlgeConfig.CONF_SCREEN_WIDTH / (float) width;
		HlgeGlobals.scaleY = HlgeConfig.CONF_SCREEN_HEIGHT / (float) height;
	}

	@Override
	public final void create() {
		camera = new OrthographicCamera(HlgeConfig.CONF_SCREEN_WIDTH, HlgeConfig.CONF_SCREEN_HEIGHT);
		// Centering the camera at half the configured size puts world coordinates 0 to width and 0
		// to height on screen.
		camera.position.set(HlgeConfig.CONF_SCREEN_WIDTH / 2,
				HlgeConfig.CONF_SCREEN_HEIGHT / 2, 0);
		camera.update();
		HlgeGlobals.spriteBatch = new SpriteBatch();
		HlgeGlobals.spriteBatch.setProjectionMatrix(camera.combined);
		// 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, the same blending that
		// enableBlend uses.
		HlgeGlobals.spriteBatch.setBlendFunction(770, 771);
		updateViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		// Goes to HlgeActivity.onCreateGame when the activity built this launcher, and that method
		// may also create the shortcut.
		listener.onCreateGame();

		HlgeGlobals.startBackground();
		HlgeGlobals.shapeRenderer = new ShapeRenderer();
		ScreenManager.showLoader();
		ParticleGroups.loadGroups();
		GameAssets.load();
		// Bit 1 mirrors the splash switch from loadRemoteConfig.
		if ( HlgeGlobals.hasFlag(1)) {
			ScreenManager.pushScreen("Splash", HlgeConfig.CONF_SPLASH_FORM_NAME);
		}
		else {
			ScreenManager.pushScreen(null, HlgeConfig.CONF_MAIN_FORM_NAME);
		}
	}

	@Override
	public final void resize(int width, int height) {
		updateViewport(width, height);
	}

	/**
	 * Copies each HlgeConfig field whose name starts with CONF_ from a new instance of the config
	 * class with the same field name; missing fields are only logged.
	 */
	public final void init(Activity activity) {
		try {
			HlgeConfig config = new HlgeConfig();
			Object source = configClass.newInstance();
			for ( Field f : HlgeConfig.class.getDeclaredFields()) {
				try {
					if ( f.getName().startsWith("CONF_")) {
						// The value is read from a new instance of the config class, so that class
						// needs a no-argument constructor; the target fields are static, so set
						// ignores config. Only fields declared on the config class itself are
						// found, and an access error ends the outer try for every remaining field.
						f.set(config, configClass.getDeclaredField(f.getName()).get(source));
					}
				}
				catch ( NoSuchFieldException e) {
					Gdx.app.log("HlgeLauncher::setConfig",
							configClass.getName() + " has no field: " + f.getName());
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		HlgeConfig.loadRemoteConfig();

		Language.getLanguage();
		TimerUtil.attach(activity);
		Prefs.load();
		SoundManager.loadSettings();
	}

	@Override
	public final void render() {
		// The size check runs outside the lock, so pixmaps wait in the cache until at least one
		// listener is queued.
		if ( HlgeGlobals.uploadQueue.size > 0) {
			Gdx.app.log("DEBUG", "start upload texture...");
			synchronized ( HlgeGlobals.pixmapCache) {
				for (String name : HlgeGlobals.pixmapCache.keys()) {
					Pixmap pixmap = HlgeGlobals.pixmapCache.get(name);
					// A name that already holds a texture keeps it, yet its new pixmap is still
					// disposed and dropped with the cache.
					if ( !HlgeGlobals.textureCache.containsKey(name)) {
						Texture texture = new Texture(pixmap);
						texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
						HlgeGlobals.textureCache.put(name, texture);
					}
					pixmap.dispose();
				}
				HlgeGlobals.pixmapCache.clear();
				for (UploadListener r : HlgeGlobals.uploadQueue) {
					r.onTexturesUploaded();
				}
				HlgeGlobals.uploadQueue.clear();
			}
			Gdx.app.log("DEBUG", "end upload texture...");
		}

		if ( HlgeGlobals.disposeQueue.size > 0) {
			Gdx.app.log("DEBUG", "start dispose...");
			// Disposing happens on the GL thread as well, guarded by textureRefs.
			synchronized ( HlgeGlobals.textureRefs) {
				for (Disposable disposable : HlgeGlobals.disposeQueue) {
					disposable.dispose();
				}
				HlgeGlobals.disposeQueue.clear();
			}
			Gdx.app.log("DEBUG", "end dispose...");
		}

		GLCommon gl = Gdx.gl;
		gl.glClearColor(0, 0, 0, 0);
		// color and depth buffers
		gl.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		HlgeGlobals.tweenManager.update(Gdx.graphics.getDeltaTime());
		HlgeGlobals.spriteBatch.begin();

		ScreenManager.render(HlgeGlobals.spriteBatch);
		HlgeGlobals.spriteBatch.end();
		fpsLogger.log();

		int error;
		// glGetError returns one stored error per call and 0 once none remain, so the loop drains
		// and logs all of them.
		while ((error = Gdx.gl.glGetError()) != 0) {
			Gdx.app.log("error", "code " + error);
		}
	}

	@Override
	public final void pause() {

		GameAssets.pause();
	}

	@Override
	public final void resume() {

		GameAssets.resume();
	}

	@Override
	public final void dispose() {
		GameAssets.dispose();
		Gdx.app.log("HlgeLauncher", "dispose");
		for (Texture t : HlgeGlobals.textureCache.values()) {
			t.dispose();
		}
		HlgeGlobals.textureCache.clear();
		// Reference counts are cleared together with the textures they counted.
		HlgeGlobals.textureRefs.clear();
	}

	public static LifecycleListener listener;
}

/* Stand-in for libGDX's AndroidApplication: an Activity that runs an ApplicationListener. The frame
 * loop runs on the main thread (see AndroidGraphics); onPause/onResume pause and resume it,
 * onDestroy disposes the listener. */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

public class AndroidApplication extends Activity implements Application {
	AndroidGraphics graphics;

	/** Sets up the services (Gdx) and returns the GLSurfaceView to put in the layout. The
	 * loop starts in onResume. */
	public View initializeForView (ApplicationListener listener, AndroidApplicationConfiguration config) {
		// libGDX renders on a separate GL thread instead.
		graphics = new AndroidGraphics(this, listener);
		Gdx.app = this;
		Gdx.files = new AndroidFiles(getAssets());
		Gdx.audio = new AndroidAudio();
		Gdx.input = graphics.input;
		Gdx.graphics = graphics;
		Gdx.gl = new AndroidGL();
		return graphics.view;
	}

	@Override
	protected void onPause () {
		super.onPause();
		if (graphics != null) graphics.pause();
	}

	@Override
	protected void onResume () {
		super.onResume();
		if (graphics != null) graphics.resume();
	}

	@Override
	protected void onDestroy () {
		super.onDestroy();
		if (graphics != null) graphics.destroy();
	}

	public ApplicationType getType () {
		return ApplicationType.Android;
	}

	public void log (String tag, String message) {
		Log.i(tag, message);
	}
}

package com.evnenex.PopBubble;

import android.os.Bundle;

import com.game.scene.GameScript;
import com.garrilio.lib.HlgeActivity;

public class AppActivity extends HlgeActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		final SoundLoader soundLoader = new SoundLoader();

		// The array is empty, so config.a is always false.
		boolean[] useAccelerometer = new boolean[0];
		com.badlogic.gdx.backends.android.a config = new com.badlogic.gdx.backends.android.a();
		config.a = useAccelerometer.length > 0 && useAccelerometer[0];
		initialize(Config.class, GameScript.class, soundLoader, config);
	}

}

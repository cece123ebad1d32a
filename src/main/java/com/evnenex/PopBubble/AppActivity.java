/*
 * Entry activity that, on creation, builds a SoundLoader to act as the lifecycle listener and an
 * AndroidApplicationConfiguration, then hands both to the inherited initialize call along with the
 * Config and GameScript classes.
 */
package com.evnenex.PopBubble;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.game.scene.GameScript;
import com.garrilio.lib.HlgeActivity;

public class AppActivity extends HlgeActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		final SoundLoader soundLoader = new SoundLoader();

		// The array is empty, so config.useAccelerometer is always false.
		boolean[] useAccelerometer = new boolean[0];
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = useAccelerometer.length > 0 && useAccelerometer[0];
		initialize(Config.class, GameScript.class, soundLoader, config);
	}

}

/*
 * Holds static game settings. The CONF_ fields are copied from the game's config class by
 * HlgeLauncher.init, and the rest get defaults in the static block. loadRemoteConfig turns five
 * named switches into HlgeGlobals flag bits.
 */
package com.garrilio.lib;

import org.json.JSONException;
import org.json.JSONObject;

public class HlgeConfig {
	public static int CONF_SCREEN_WIDTH;
	public static int CONF_SCREEN_HEIGHT;
	public static float CONF_SPEED;
	public static String CONF_DATA_FILE;
	public static int CONF_CONNECT_TIME_OUT;
	public static String CONF_SPLASH_FORM_NAME;
	public static String CONF_MAIN_FORM_NAME;

	public static String voteUrl;
	public static String moreUrl;
	public static String unusedText;
	public static boolean debugMode;
	public static int appId;
	public static String shortcutUrl;
	public static String shortcutName;

	static {
		CONF_SPLASH_FORM_NAME = "splash";
		CONF_MAIN_FORM_NAME = "main";

		voteUrl = "http://studio.example/mobile/vote?lang=%s";
		moreUrl = "http://studio.example/mobile/more";
		unusedText = "";
		debugMode = false;
		appId = 0;
		shortcutUrl = "";
		shortcutName = "";
	}

	public static void loadRemoteConfig() {
		String[] vars = {
				"payment",
				"splash",
				"vote",
				"more",
				"shortcut"
		};
		int[] defaultValues = {
				0, 0, 1, 1, 0
		};
		// Filled only with the defaults above, so each switch takes its default value; for
		// example, vote is 1 and sets bit 4, while payment is 0 and clears bit 32.
		JSONObject obj = new JSONObject();
		for ( int i = 0; i < vars.length; i++) {
			try {
				obj.put(vars[i], defaultValues[i]);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// state flag bit for each key above
		short[] flags = {
				32, 1, 4, 8, 64
		};
		// boolean settings
		for ( byte i = 0; i < vars.length; i++) {
			if ( obj.optInt(vars[i], 0) == 1) {
				HlgeGlobals.setFlag(flags[i]);
			}
			else {
				HlgeGlobals.clearFlag(flags[i]);
			}
		}

		// The object has no url, appid or shortcut text keys, so these reads fall back to each
		// field's current value.
		voteUrl = obj.optString("voteurl", voteUrl);
		moreUrl = obj.optString("moreurl", moreUrl);
		appId = obj.optInt("appid", appId);
		shortcutUrl = obj.optString("shortcut_url", shortcutUrl);
		shortcutName = obj.optString("shortcut_name", shortcutName);
	}
}

/*
 * Asks the launcher, by broadcast, for a home-screen shortcut whose name, target URL and icon come
 * from app config and resources.
 */
package com.garrilio.lib.util;

import android.content.Intent;
import android.net.Uri;

import com.garrilio.lib.HlgeActivity;
import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.ResourceIds;

public final class ShortcutHelper {
	/**
	 * Asks the launcher for a home-screen shortcut named shortcutName that opens shortcutUrl.
	 */
	public static void createShortcut(HlgeActivity activity) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, HlgeConfig.shortcutName);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse(HlgeConfig.shortcutUrl)));
		// The icon goes as a resource reference in the activity's package, which the launcher
		// loads itself.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, ResourceIds.iconId));
		// Sending is fire-and-forget, so nothing reports back whether a shortcut was added.
		activity.sendBroadcast(shortcut);
	}
}

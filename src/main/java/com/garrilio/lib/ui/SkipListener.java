/*
 * Click listener that closes its TextDialog at once, whatever page is showing.
 */
package com.garrilio.lib.ui;

import com.garrilio.lib.font.ClickListener;
import com.garrilio.lib.font.Component;

final class SkipListener implements ClickListener {
	final TextDialog owner;

	SkipListener(TextDialog owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onClick(Component component, byte clickType, String... extra) {
		this.owner.finish();
		return true;
	}
}

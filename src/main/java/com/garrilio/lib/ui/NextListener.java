/*
 * Click listener that moves its TextDialog to the next page and reports the click as handled.
 */
package com.garrilio.lib.ui;

import com.garrilio.lib.font.ClickListener;
import com.garrilio.lib.font.Component;

final class NextListener implements ClickListener {
	final TextDialog owner;

	NextListener(TextDialog owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onClick(Component component, byte clickType, String... extra) {
		this.owner.nextPage();
		return true;
	}
}

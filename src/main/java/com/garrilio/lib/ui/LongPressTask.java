/*
 * Timer callback that TimerUtil invokes when a press has been held; it forwards to the handler's
 * GestureCallback.onLongPress.
 */
package com.garrilio.lib.ui;

import com.zenbevex.Updatable;

final class LongPressTask implements Updatable {
	final GestureHandler owner;

	LongPressTask(GestureHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onTimer(short timerId) {
		GestureCallback gestureCallback = this.owner.owner;
		// The timer id and the callback's result are not used.
		gestureCallback.onLongPress();
	}
}

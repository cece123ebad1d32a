package com.garrilio.lib;

import android.os.Handler;
import android.os.Message;

/**
 * a handler running on UI thread
 * 
 */
public final class MessageHandler extends Handler {

	/**
	 * Assumes HlgeActivity.instance is already set; the boolean result of dispatchMessage is
	 * ignored.
	 */
	@Override
	public final void handleMessage(Message msg) {
		HlgeActivity.instance.dispatchMessage(msg);
	}
}

/*
 * Receives gestures recognised by GestureHandler; each method returns a boolean result.
 */
package com.garrilio.lib.ui;

public interface GestureCallback {
	boolean onFling(float velocityX, float velocityY);

	boolean onLongPress();

	boolean onZoom();

	boolean onPinch();
}

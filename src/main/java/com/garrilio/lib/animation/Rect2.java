/*
 * Axis-aligned rectangle given by its edges; width and height are right minus left and bottom
 * minus top, so inverted edges give negative sizes.
 */
package com.garrilio.lib.animation;

public final class Rect2 {
	public int left;
	public int top;
	public int right;
	public int bottom;

	public Rect2() {
	}

	public Rect2(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public final int getWidth() {
		return this.right - this.left;
	}

	public final int getHeight() {
		return this.bottom - this.top;
	}
}

/* Stand-in for libGDX's Rectangle: x, y, width, height. */
package com.badlogic.gdx.math;

public class Rectangle {
	public float x, y, width, height;

	public Rectangle () {
	}

	public Rectangle (float x, float y, float width, float height) {
		set(x, y, width, height);
	}

	public Rectangle set (float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		return this;
	}

	public String toString () {
		return x + "," + y + "," + width + "," + height;
	}
}

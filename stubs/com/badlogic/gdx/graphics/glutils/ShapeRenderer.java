/* Stand-in for libGDX's ShapeRenderer: draws nothing. */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;

public class ShapeRenderer {
	public enum ShapeType {
		FilledRectangle
	}

	public void begin (ShapeType type) {
	}

	/** Sets the transform to the identity. */
	public void identity () {
	}

	public void setColor (Color color) {
	}

	public void filledRect (float x, float y, float width, float height) {
	}

	public void end () {
	}
}

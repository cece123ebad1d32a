/* Stand-in for libGDX's ShapeRenderer: draws nothing. */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;

public class ShapeRenderer {
	public enum ShapeType {
		FilledRectangle
	}

	/** begin */
	public void a (ShapeType type) {
	}

	/** identity */
	public void a () {
	}

	/** setColor */
	public void a (Color color) {
	}

	/** filledRect */
	public void a (float x, float y, float width, float height) {
	}

	/** end */
	public void b () {
	}
}

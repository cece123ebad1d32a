/* Stand-in for libGDX's SpriteBatch: keeps its colour; draws nothing. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	private final Color color = new Color().set(1, 1, 1, 1);
	private final Matrix4 transformMatrix = new Matrix4();

	/**
	 * Unlike libGDX, a second begin or a draw outside begin/end does not throw.
	 */
	public void begin () {
	}

	public void end () {
	}

	public void flush () {
	}

	/** No effect here. */
	public void setBlendFunction (int srcFunc, int dstFunc) {
	}

	public void setProjectionMatrix (Matrix4 projection) {
	}

	public Matrix4 getTransformMatrix () {
		return transformMatrix;
	}

	public void setColor (float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public Color getColor () {
		return color;
	}

	/** Draws count floats of spriteVertices from offset: vertices of x, y, packed colour, u, v. */
	public void draw (Texture texture, float[] spriteVertices, int offset, int count) {
	}

	/** Draws a texture region with origin, scale, rotation and flips. */
	public void draw (Texture texture, float x, float y, float originX, float originY, float width, float height, float scaleX,
		float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
	}
}

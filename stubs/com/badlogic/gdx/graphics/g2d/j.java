/* Stand-in for libGDX's SpriteBatch under its obfuscated name j; SpriteBatch extends it, so one
 * object answers to both names. Keeps its colour; draws nothing. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

public class j {
	private final Color color = new Color().set(1, 1, 1, 1);
	private final Matrix4 transformMatrix = new Matrix4();

	public void begin () {
	}

	public void end () {
	}

	/** begin */
	public void a () {
		begin();
	}

	/** end */
	public void c () {
		end();
	}

	/** flush */
	public void e () {
	}

	/** Blend setting; no effect here. */
	public void a (int value) {
	}

	public void setProjectionMatrix (Matrix4 projection) {
	}

	public Matrix4 getTransformMatrix () {
		return transformMatrix;
	}

	/** setColor */
	public void a (float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	/** getColor */
	public Color d () {
		return color;
	}

	/** draw(texture, vertices): 4 vertices of x, y, packed colour, u, v. */
	public void a (Texture texture, float[] vertices) {
	}

	/** draw of a texture region with origin, scale, rotation and a horizontal flip. */
	public void a (Texture texture, float x, float y, float originX, float originY, float width, float height, float scaleX,
		float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX) {
	}
}

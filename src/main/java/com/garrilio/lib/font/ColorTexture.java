package com.garrilio.lib.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.util.AssetUtils;

public final class ColorTexture extends Node {
	Color color = new Color();
	Rectangle bounds = new Rectangle();
	public ColorTexture(int colorRgb) {
		setColor(colorRgb);
	}
	private void setRect(float x, float y, float w, float h) {
		this.bounds.set(x, y, w, h);
	}
	/**
	 * Sets the color.
	 *
	 * @param colorRgb the new color
	 */
	private void setColor(int colorRgb) {
		// The int is read as ARGB; the unsigned shift keeps alpha from going negative, so
		// 0xFF000000 gives opaque black.
		this.color.set(((colorRgb & 0xFF0000) >> 16) / 255f, ((colorRgb & 0xFF00) >> 8) / 255f, (colorRgb & 0xFF) / 255f, ((colorRgb & 0xFF000000) >>> 24) / 255f);
	}
	/**
	 * Perform.
	 *
	 * @param type the type
	 * @param args the args
	 */
	@Override
	public final void perform(byte type, Object... args) {
		switch(type) {
		case 1: // set color
			this.setColor(Integer.valueOf(String.valueOf(args[0])));
			break;
		case 2: // set rect for self
			this.setRect(Float.valueOf(String.valueOf(args[0])), Float.valueOf(String.valueOf(args[1])),
				Float.valueOf(String.valueOf(args[2])), Float.valueOf(String.valueOf(args[3])));
			break;
		default: break;
		}
	}
	/**
	 * Draws the node at the given position.
	 *
	 * @param batcher the batcher
	 * @param positionX the position x
	 * @param positionY the position y
	 */
	@Override
	public final void draw(SpriteBatch batcher, float positionX, float positionY) {
		// The sprite batch is ended around the shape draw and resumed afterwards, because the two
		// renderers cannot draw at the same time.
		batcher.end();
		HlgeGlobals.enableBlend();
        HlgeGlobals.shapeRenderer.begin(ShapeType.FilledRectangle);
        // The parent's color overrides any color set through perform on each draw.
        setColor(this.parent.colorArgb);
        HlgeGlobals.shapeRenderer.setColor(color);
        // Bounds hold absolute coordinates, so the parent position is subtracted to make them
        // relative to the current draw position.
        HlgeGlobals.shapeRenderer.filledRect(positionX - this.parent.posX + bounds.x,
        	AssetUtils.flipY(positionY - this.parent.posY + bounds.y, bounds.height), bounds.width / HlgeGlobals.scaleX, bounds.height / HlgeGlobals.scaleY);
        HlgeGlobals.shapeRenderer.end();
		batcher.begin();
	}

	@Override
	public final void setParent(Component parent) {
		super.setParent(parent);
		// Bounds default to the parent's rectangle; perform type 2 can replace them.
		setRect(this.parent.posX, this.parent.posY, this.parent.width, this.parent.height);
	}
	/**
	 * Copies the color of another color texture.
	 *
	 * @param fellow the source node
	 */
	@Override
	public final void copyFrom(Node fellow) {
		// Only the color is copied; bounds come from setParent.
		this.color.set(((ColorTexture) fellow).color);
	}
	
	@Override
	public final void dispose() {
		this.color = null;
		this.bounds = null;
	}
}

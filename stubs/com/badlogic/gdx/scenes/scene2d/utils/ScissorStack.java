/* Stand-in for libGDX's ScissorStack: keeps the stack of clip rectangles; clips nothing. */
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class ScissorStack {
	private static final ArrayList<Rectangle> scissors = new ArrayList<Rectangle>();

	/** Puts the area into scissor as it is (no projection is done here). */
	public static void calculateScissors (OrthographicCamera camera, Matrix4 batchTransform, Rectangle area, Rectangle scissor) {
		scissor.set(area.x, area.y, area.width, area.height);
	}

	/** Always accepts the rectangle. */
	public static boolean pushScissors (Rectangle scissor) {
		// Unlike libGDX, nothing is intersected, so an empty area is still pushed.
		scissors.add(scissor);
		return true;
	}

	public static Rectangle popScissors () {
		return scissors.remove(scissors.size() - 1);
	}
}

/* Stand-in for libGDX's OrthographicCamera: position and combined matrix; projects nothing. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera {
	public final Vector3 position = new Vector3();
	public final Matrix4 combined = new Matrix4();

	/**
	 * Both sizes are ignored and update() leaves combined as the identity; libGDX keeps the
	 * viewport and recomputes combined.
	 */
	public OrthographicCamera (float viewportWidth, float viewportHeight) {
	}

	public void update () {
	}
}

/* Stand-in for libGDX's Graphics: surface size and frame time. */
package com.badlogic.gdx;

public interface Graphics {
	public int getWidth ();

	public int getHeight ();

	/** Seconds since the last frame. */
	public float getDeltaTime ();
}

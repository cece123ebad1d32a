/* Stand-in for libGDX's Audio: creates sounds and music. */
package com.badlogic.gdx;

public interface Audio {
	/** Loads a sound effect. */
	public com.badlogic.gdx.b.b newSound (com.badlogic.gdx.c.a file);

	/** Opens a music stream. */
	public com.badlogic.gdx.b.a newMusic (com.badlogic.gdx.c.a file);
}

/* Stand-in for libGDX's Audio: creates sounds and music. */
package com.badlogic.gdx;

public interface Audio {
	/** Loads a sound effect (newSound). */
	public com.badlogic.gdx.b.b a (com.badlogic.gdx.c.a file);

	/** Opens a music stream (newMusic). */
	public com.badlogic.gdx.b.a b (com.badlogic.gdx.c.a file);
}

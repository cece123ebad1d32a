/* Stand-in for libGDX's Audio: creates sounds and music. */
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Audio {
	/** Loads a sound effect. */
	public com.badlogic.gdx.b.b newSound (FileHandle file);

	/** Opens a music stream. */
	public com.badlogic.gdx.b.a newMusic (FileHandle file);
}

/* Stand-in for libGDX's Audio: creates sounds and music. */
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public interface Audio {
	/** Loads a sound effect. */
	public Sound newSound (FileHandle file);

	/** Opens a music stream. */
	public Music newMusic (FileHandle file);
}

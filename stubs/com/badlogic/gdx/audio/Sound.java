/* Stand-in for libGDX's Sound: opens its file when loaded; plays nothing. */
package com.badlogic.gdx.audio;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;

public class Sound {
	/** Loads the sound; a missing file throws, as on a device. */
	public Sound (FileHandle file) {
		try {
			file.read().close();
		} catch (IOException ex) {
			throw new RuntimeException("Error loading audio file: " + file, ex);
		}
	}

	/**
	 * Returns no id, unlike libGDX.
	 */
	public void play (float volume) {
	}
}

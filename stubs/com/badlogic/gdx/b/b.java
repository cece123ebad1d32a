/* Stand-in for libGDX's Sound (obfuscated b.b): opens its file when loaded; plays nothing. */
package com.badlogic.gdx.b;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;

public class b {
	/** Loads the sound; a missing file throws, as on a device. */
	public b (FileHandle file) {
		try {
			file.read().close();
		} catch (IOException ex) {
			throw new RuntimeException("Error loading audio file: " + file, ex);
		}
	}

	/** play(volume) */
	public void a (float volume) {
	}
}

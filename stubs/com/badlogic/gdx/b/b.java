/* Stand-in for libGDX's Sound (obfuscated b.b): opens its file when loaded; plays nothing. */
package com.badlogic.gdx.b;

import java.io.IOException;

public class b {
	/** Loads the sound; a missing file throws, as on a device. */
	public b (com.badlogic.gdx.c.a file) {
		try {
			file.a().close();
		} catch (IOException ex) {
			throw new RuntimeException("Error loading audio file: " + file, ex);
		}
	}

	/** play(volume) */
	public void a (float volume) {
	}
}

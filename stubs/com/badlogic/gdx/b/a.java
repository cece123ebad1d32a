/* Stand-in for libGDX's Music (obfuscated b.a): opens its file when created and keeps its
 * playing, looping and volume state; outputs no sound. */
package com.badlogic.gdx.b;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;

public class a {
	private boolean playing;
	private boolean looping;
	private float volume = 1;

	/** Opens the music; a missing file throws, as on a device. */
	public a (FileHandle file) {
		try {
			file.read().close();
		} catch (IOException ex) {
			throw new RuntimeException("Error loading audio file: " + file, ex);
		}
	}

	/** play */
	public void a () {
		playing = true;
	}

	/** stop */
	public void c () {
		playing = false;
	}

	/** isPlaying */
	public boolean d () {
		return playing;
	}

	/** setLooping */
	public void a (boolean looping) {
		this.looping = looping;
	}

	/** setVolume */
	public void a (float volume) {
		this.volume = volume;
	}
}

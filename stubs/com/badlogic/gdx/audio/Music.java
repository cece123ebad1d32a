/* Stand-in for libGDX's Music: opens its file when created and keeps its
 * playing, looping and volume state; outputs no sound. */
package com.badlogic.gdx.audio;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;

public class Music {
	private boolean playing;
	private boolean looping;
	private float volume = 1;

	/** Opens the music; a missing file throws, as on a device. */
	public Music (FileHandle file) {
		try {
			file.read().close();
		} catch (IOException ex) {
			throw new RuntimeException("Error loading audio file: " + file, ex);
		}
	}

	public void play () {
		playing = true;
	}

	public void stop () {
		playing = false;
	}

	public boolean isPlaying () {
		// Stays true until stop; nothing ever ends.
		return playing;
	}

	public void setLooping (boolean looping) {
		this.looping = looping;
	}

	public void setVolume (float volume) {
		this.volume = volume;
	}
}

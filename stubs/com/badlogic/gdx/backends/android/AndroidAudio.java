/* Stand-in for libGDX's AndroidAudio: creates the silent Sound and Music stand-ins. */
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

final class AndroidAudio implements Audio {
	public Sound newSound (FileHandle file) {
		return new Sound(file);
	}

	public Music newMusic (FileHandle file) {
		return new Music(file);
	}
}

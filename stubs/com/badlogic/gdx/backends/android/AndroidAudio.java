/* Stand-in for libGDX's AndroidAudio: creates the silent Sound and Music stand-ins. */
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.files.FileHandle;

final class AndroidAudio implements Audio {
	public com.badlogic.gdx.b.b newSound (FileHandle file) {
		return new com.badlogic.gdx.b.b(file);
	}

	public com.badlogic.gdx.b.a newMusic (FileHandle file) {
		return new com.badlogic.gdx.b.a(file);
	}
}

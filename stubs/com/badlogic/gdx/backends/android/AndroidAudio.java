/* Stand-in for libGDX's AndroidAudio: creates the silent Sound and Music stand-ins. */
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Audio;

final class AndroidAudio implements Audio {
	public com.badlogic.gdx.b.b a (com.badlogic.gdx.c.a file) {
		return new com.badlogic.gdx.b.b(file);
	}

	public com.badlogic.gdx.b.a b (com.badlogic.gdx.c.a file) {
		return new com.badlogic.gdx.b.a(file);
	}
}

package com.garrilio.lib.animation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

/**
 * Runs on the GL thread, where the textures must be disposed. It skips nulls and then clears the
 * list.
 */
final class TextureDisposer implements Runnable {
	final Array textures;
	final TextureSet owner;

	TextureDisposer(TextureSet owner, Array textures) {
		this.owner = owner;
		this.textures = textures;
	}

	@Override
	public final void run() {
		for (Texture texture : (Iterable<Texture>) this.textures) {
			if (texture != null) {
				texture.b();
			}
		}

		this.textures.clear();
	}
}

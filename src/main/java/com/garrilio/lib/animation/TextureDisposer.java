/*
 * Disposes a list of textures, skipping null entries, then empties the list; TextureSet.unload
 * queues it on the GL view so the disposal runs there.
 */
package com.garrilio.lib.animation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

final class TextureDisposer implements Runnable {
	final Array<Texture> textures;
	final TextureSet owner;

	TextureDisposer(TextureSet owner, Array<Texture> textures) {
		this.owner = owner;
		this.textures = textures;
	}

	@Override
	public final void run() {
		for (Texture texture : this.textures) {
			if (texture != null) {
				texture.dispose();
			}
		}

		this.textures.clear();
	}
}

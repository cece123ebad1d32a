/*
 * Runnable that disposes the given texture on whichever thread runs it.
 */
package com.garrilio.lib.font;

import com.badlogic.gdx.graphics.Texture;

final class TextureDisposeTask implements Runnable {
   final AtlasPacker packer;
   final Texture texture;

   TextureDisposeTask(AtlasPacker outer, Texture texture) {
      this.packer = outer;
      this.texture = texture;
   }

   @Override
   public final void run() {
      this.texture.dispose();
   }
}

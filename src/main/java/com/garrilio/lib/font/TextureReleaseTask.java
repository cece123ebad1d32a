/*
 * Runnable that disposes the given texture when run; AtlasPacker.reset queues one for its old
 * texture.
 */
package com.garrilio.lib.font;

import com.badlogic.gdx.graphics.Texture;

final class TextureReleaseTask implements Runnable {
   final AtlasPacker packer;
   final Texture texture;

   TextureReleaseTask(AtlasPacker outer, Texture texture) {
      this.packer = outer;
      this.texture = texture;
   }

   @Override
   public final void run() {
      this.texture.dispose();
   }
}

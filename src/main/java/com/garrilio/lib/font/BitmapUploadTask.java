/*
 * Turns a packed atlas bitmap into the packer's texture when run: the bitmap is PNG-encoded,
 * decoded into a Pixmap and uploaded as a Texture, and the Pixmap is then disposed.
 */
package com.garrilio.lib.font;

import android.graphics.Bitmap;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.io.ByteArrayOutputStream;

final class BitmapUploadTask implements Runnable {
   final AtlasPacker packer;
   final Bitmap bitmap;

   BitmapUploadTask(AtlasPacker packer, Bitmap bitmap) {
      this.packer = packer;
      this.bitmap = bitmap;
   }

   @Override
   public final void run() {
      AtlasPacker outer = this.packer;
      Bitmap source = this.bitmap;
      int pixelCount = source.getWidth() * source.getHeight();
      ByteArrayOutputStream stream = new ByteArrayOutputStream(pixelCount);
      // PNG is lossless, so the quality argument 0 has no effect on the output.
      source.compress(Bitmap.CompressFormat.PNG, 0, stream);
      byte[] encoded = stream.toByteArray();
      int length = encoded.length;
      Pixmap pixmap = new Pixmap(encoded, length);
      outer.texture = new Texture(pixmap);
      pixmap.dispose();
   }
}

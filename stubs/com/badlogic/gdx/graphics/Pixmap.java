/* Stand-in for libGDX's Pixmap: image data; keeps only the width and height (from the PNG header,
 * or from BitmapFactory for other formats). */
package com.badlogic.gdx.graphics;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Pixmap {
	int width, height;

	/** Reads the image file; a missing file throws. */
	public Pixmap (com.badlogic.gdx.files.FileHandle file) {
		byte[] data;
		try {
			InputStream in = file.read();
			data = in.readAllBytes();
			in.close();
		} catch (IOException ex) {
			throw new RuntimeException("Couldn't load file: " + file, ex);
		}
		size(data, data.length);
	}

	/** From encoded image bytes (PNG). */
	public Pixmap (byte[] encodedData, int len) {
		size(encodedData, len);
	}

	private void size (byte[] data, int len) {
		// PNG: 8-byte signature, then the IHDR chunk with width and height at 16 and 20 (big endian).
		if (len >= 24 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
			width = readInt(data, 16);
			height = readInt(data, 20);
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, len, options);
			// Undecodable data gives a 0 by 0 Pixmap here; libGDX's Pixmap throws instead.
			width = Math.max(options.outWidth, 0);
			height = Math.max(options.outHeight, 0);
		}
	}

	private static int readInt (byte[] data, int at) {
		return (data[at] & 0xff) << 24 | (data[at + 1] & 0xff) << 16 | (data[at + 2] & 0xff) << 8 | (data[at + 3] & 0xff);
	}

	public void dispose () {
	}
}

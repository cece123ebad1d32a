/* Stand-in for libGDX's FileHandle: an Android asset path or a plain file. */
package com.badlogic.gdx.files;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHandle {
	private final File file;
	/** null for a plain file */
	private final AssetManager assets;

	/** A handle on a file of the file system (absolute). */
	public FileHandle (File file) {
		this.file = file;
		this.assets = null;
	}

	/** A handle on an asset (internal). */
	public FileHandle (AssetManager assets, String path) {
		this.file = new File(path);
		this.assets = assets;
	}

	/** Opens the file for reading. A missing file throws. */
	public InputStream read () {
		try {
			if (assets != null) return assets.open(file.getPath());
			return new FileInputStream(file);
		} catch (IOException ex) {
			// libGDX throws GdxRuntimeException here, so a catch of that type misses this one.
			throw new RuntimeException("Error reading file: " + file, ex);
		}
	}

	/** For an asset, a file or a non-empty directory. */
	public boolean exists () {
		if (assets == null) return file.exists();
		try {
			assets.open(file.getPath()).close();
			return true;
		} catch (IOException ex) {
			try {
				return assets.list(file.getPath()).length > 0;
			} catch (IOException ex2) {
				return false;
			}
		}
	}

	public String toString () {
		return file.getPath();
	}
}

/* Stand-in for libGDX's Files: creates file handles. */
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
	/** A handle on an internal file (Android assets). */
	public FileHandle internal (String path);
}

/* Stand-in for libGDX's Files: creates file handles. */
package com.badlogic.gdx;

public interface Files {
	/** A handle on an internal file (Android assets). */
	public com.badlogic.gdx.c.a internal (String path);
}

/* Stand-in for libGDX's Disposable under its obfuscated name d. The project overrides either
 * dispose() or b(), so each one defaults to the other. */
package com.badlogic.gdx.utils;

public interface d {
	public default void dispose () {
		b();
	}

	/** dispose (obfuscated name) */
	public default void b () {
		dispose();
	}
}

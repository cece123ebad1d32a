/* Stand-in for libGDX's AndroidApplicationConfiguration under its obfuscated name a: a =
 * useAccelerometer (not read). */
package com.badlogic.gdx.backends.android;

public class a extends AndroidApplicationConfiguration {
	public boolean a;
}

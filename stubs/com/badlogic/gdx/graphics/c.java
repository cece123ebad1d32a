/* Stand-in for libGDX's FPSLogger (obfuscated graphics.c): diagnostic only, logs nothing. */
package com.badlogic.gdx.graphics;

public class c {
	/** log */
	public void a () {
	}
}

/* Stand-in for libGDX's FPSLogger: diagnostic only, logs nothing. */
package com.badlogic.gdx.graphics;

public class FPSLogger {
	public void log () {
	}
}

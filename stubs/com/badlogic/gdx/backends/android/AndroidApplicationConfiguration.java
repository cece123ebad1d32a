/* Stand-in for libGDX's AndroidApplicationConfiguration: no settings are read. */
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	public boolean useAccelerometer;
}

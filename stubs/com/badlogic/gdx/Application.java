/* Stand-in for libGDX's Application: the running application (platform type and logging). */
package com.badlogic.gdx;

public interface Application {
	/** The platform the application runs on. */
	public enum ApplicationType {
		Android
	}

	public ApplicationType getType ();

	/** Logs a message (log). */
	public void b (String tag, String message);
}

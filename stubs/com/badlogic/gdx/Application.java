/* Stand-in for libGDX's Application: the running application (platform type and logging). */
package com.badlogic.gdx;

public interface Application {
	/** The platform the application runs on. */
	public enum ApplicationType {
		/**
		 * Only Android here; libGDX lists more types.
		 */
		Android
	}

	public ApplicationType getType ();

	/** Logs a message. */
	public void log (String tag, String message);
}

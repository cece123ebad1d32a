package com.garrilio.lib.script;

/**
 * Something whose resources are freed by release.
 */
public abstract interface Releasable {
	public void release();
}

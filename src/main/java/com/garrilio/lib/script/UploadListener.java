package com.garrilio.lib.script;

/**
 * Something told by onTexturesUploaded that the pending pixmaps are uploaded as textures.
 */
public abstract interface UploadListener {
	/**
	 * Called after the upload, so the textures exist when this runs.
	 */
	public void onTexturesUploaded();
}

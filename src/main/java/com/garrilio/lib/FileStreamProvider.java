/*
 * Implements FileAccess on the app's private internal storage, opening named files through the
 * current HlgeActivity instance; each method returns null instead of throwing when the file cannot
 * be opened.
 */
package com.garrilio.lib;

import com.garrilio.lib.io.FileAccess;

import java.io.FileInputStream;
import java.io.FileOutputStream;

final class FileStreamProvider implements FileAccess {

	final HlgeActivity activity;

	FileStreamProvider(HlgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final FileOutputStream openWrite(String fileName) {
		FileOutputStream outputStream = null;
		try {
			// MODE_PRIVATE creates the file or overwrites an existing one, and only this app can
			// read it.
			outputStream = HlgeActivity.instance.openFileOutput(fileName, HlgeActivity.instance.MODE_PRIVATE);
		}
		catch (Exception e) {
		}
		return outputStream;
	}

	@Override
	public final FileInputStream openRead(String fileName) {
		FileInputStream inputStream = null;
		try {
			inputStream = HlgeActivity.instance.openFileInput(fileName);
		}
		catch ( Exception e) {
		}
		return inputStream;
	}
}

/*
 * Opens named files as raw streams; Prefs saves and loads its data file through it.
 */
package com.garrilio.lib.io;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public interface FileAccess
{
	FileOutputStream openWrite(String fileName);

	FileInputStream openRead(String fileName);
}

/*
 * Replaces Gdx.files with a lambda whose handles read a gzip copy of a small level text. It then
 * checks that AssetUtils.readText returns that text unchanged, blank line included.
 */
package com.garrilio.lib.util;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class AssetUtilsTest {
	/** A compressed asset stream reports one byte available until its end. */
	@Test
	public void readTextReadsACompressedAssetWhole() throws IOException {
		String level = "1 2 3\n4 5 6\n\n7 8 9\n";
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
			out.write(level.getBytes());
		}
		// Any path maps to the same bytes. Each read() builds a new GZIPInputStream, so the result
		// does not depend on how many times readText opens the file.
		Gdx.files = path -> new FileHandle(new File(path)) {
			public InputStream read() {
				try {
					return new GZIPInputStream(new ByteArrayInputStream(zipped.toByteArray()));
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		};
		assertEquals(level, AssetUtils.readText("world_1"));
	}
}

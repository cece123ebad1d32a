/*
 * Writes a script file in memory with DataOutputStream and reads it back through a DataReader over
 * a stream that hands out at most two bytes per call. It then checks the condition block, the
 * action block and a text as GameAssets stores them.
 */
package com.garrilio.lib.script;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.garrilio.lib.font.GameAssets;
import com.garrilio.lib.util.DataReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * Script blocks read whole from a stream that hands out a few bytes per read, as buffered and
 * compressed streams do.
 */
public class ScriptReaderTest {
	@Test
	public void blocksAndTextsReadFromAChunkedStream() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(1);
		out.writeShort(1);
		out.writeInt(3);
		out.write(new byte[] { 1, 2, 3, 4, 5 });
		out.writeInt(3);
		out.write(new byte[] { 6, 7, 8, 9 });
		out.writeShort(1);
		out.writeShort(0);
		out.writeUTF("hi");
		// Capping len at 2 makes the five-byte and four-byte blocks take three and two reads, so
		// the arrays only match if the reader keeps reading until each block is full.
		DataReader reader = new DataReader(new FilterInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 2));
			}
		});

		GameAssets assets = new GameAssets();
		// readScripts fills assets.conditions, assets.actions and assets.texts, indexed as checked
		// below.
		ScriptReader.readScripts(assets, reader);
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, assets.conditions[0][0]);
		assertArrayEquals(new byte[] { 6, 7, 8, 9 }, assets.actions[0][0]);
		assertEquals("hi", assets.texts[0]);
	}
}

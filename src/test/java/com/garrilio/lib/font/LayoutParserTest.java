/*
 * Loads real layouts and a temporary one, then checks the tree the parser builds: the class chosen
 * per node, position and size, back and click actions, the click flag bit, the listener, parent
 * and root links, and a color attribute. The first test runs after GameHost.start. The second
 * calls the private applyNode by reflection on a bare Component, with no game started.
 */
package com.garrilio.lib.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.XmlReader;
import com.evnenex.PopBubble.FreshProcessRunner;
import com.evnenex.PopBubble.GameHost;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.ui.LayoutRoot;
import com.garrilio.lib.ui.MButton;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The layout parser: a layout file's attributes and children as the screens get them.
 */
@RunWith(FreshProcessRunner.class)
public class LayoutParserTest {
	/** xml/quit: the root, a label without onClick, and two buttons each holding a label. */
	@Test
	public void attributesAndChildren() {
		GameHost.start();
		// Loading the layout does not put it on top: the screen on top after start, id 11, is
		// still there as checked below.
		Component quit = Component.loadLayoutRoot("quit");

		assertTrue(quit instanceof LayoutRoot);
		assertEquals(5, quit.objectId);
		assertEquals("quit", quit.name);
		assertEquals(40, quit.posX, 0);
		assertEquals(400, quit.width);
		assertEquals(320, quit.height);
		assertEquals("22", quit.onBackAction);
		assertTrue(quit.renderer instanceof AnimatedTexture);
		assertEquals(11, GameHost.topId());

		assertEquals(3, quit.children.size);
		Component label = quit.children.get(0), no = quit.children.get(1), yes = quit.children.get(2);
		assertEquals("quitlabel", label.name);
		assertNull(label.onClickAction);
		// The label has no onClick and bit 4 of flagBits clear; the no button has onClick and the
		// bit set.
		assertEquals(0, label.flagBits & 4);
		assertEquals("no", no.name);
		assertTrue(no instanceof MButton);
		assertEquals(60, no.posX, 0);
		assertEquals(200, no.posY, 0);
		assertEquals("22", no.onClickAction);
		assertEquals(4, no.flagBits & 4);
		// The click listener is the very object held in HlgeGlobals.currentForm, not a handler
		// made per button.
		assertSame(HlgeGlobals.currentForm, no.clickListener);
		// Code 8 is the exit code, as CommandHandlerTest checks.
		assertEquals("8", yes.onClickAction);

		Component word = yes.children.get(0);
		assertEquals("YES", ((TextTexture) word.renderer).text);
		// The nested label's parent is the yes button, but its root is the quit layout two levels
		// up.
		assertSame(yes, word.parent);
		assertSame(quit, word.root);
	}

	/** A color attribute sets the component's ARGB color. */
	@Test
	public void colorAttribute() throws Exception {
		File xml = File.createTempFile("layout", ".xml");
		Files.write(xml.toPath(), "<MContainer w=\"10\" h=\"10\" color=\"#80FF0000\"/>".getBytes());
		Component c = new Component(null);
		Method apply = Component.class.getDeclaredMethod("applyNode", XmlReader.Element.class);
		apply.setAccessible(true);
		// The temp file holds a single MContainer node; XmlReader parses it and applyNode gets
		// that element directly, with no layout loading.
		apply.invoke(c, new XmlReader().parse(new FileHandle(xml)));
		// The value is read with alpha first: 0x80 alpha, 0xFF red, no green or blue.
		assertEquals(0x80FF0000, c.colorArgb);
	}
}

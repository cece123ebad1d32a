package com.garrilio.lib.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.evnenex.PopBubble.FreshProcessRunner;
import com.evnenex.PopBubble.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Fonts drawn into a glyph atlas, with real text metrics.
 */
@RunWith(FreshProcessRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlFontTest {
	/** A serif font measures as serif; after useDefaultChars a rebuild gives the font a texture. */
	@Test
	public void measureAndDefaultChars() {
		GameHost host = GameHost.start();
		Paint paint = new Paint();
		paint.setTextSize(40);
		// The Paint uses the same typeface and size as the GlFont, so width and line height must
		// match exactly.
		paint.setTypeface(Typeface.create("serif", Typeface.NORMAL));
		GlFont serif = GlFont.obtain("serif", (byte) 0, "", 40);
		assertEquals(paint.measureText("Hello W"), serif.measure("Hello W"), 0);
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		// lineHeight is bottom minus top: top -42 and bottom 10 give 52.
		assertEquals(metrics.bottom - metrics.top, serif.lineHeight);

		GlFont font = GlFont.createDefault();
		font.addChars("ab");
		font.rebuild();
		host.run(100);
		font.useDefaultChars();
		font.rebuild();
		host.run(100);
		// The texture is checked only after frames have run following the second rebuild.
		assertNotNull(font.glyphs.texture);
	}
}

package com.garrilio.lib.font;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evnenex.PopBubble.FreshProcessRunner;
import com.evnenex.PopBubble.GameHost;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * An animation played on a component, frame by frame as it is drawn.
 */
@RunWith(FreshProcessRunner.class)
public class AnimatedTextureTest {
	/**
	 * A texture without a file disposes; bomb's three frames played three times in reverse show
	 * frame 0 and end on it.
	 */
	@Test
	public void disposeAndReverse() throws Exception {
		GameHost host = GameHost.start();
		new AnimatedTexture("", 0).dispose();

		AnimatedTexture bomb = new AnimatedTexture("bomb", 0);
		bomb.setParent(new Component(null));
		host.run(100);
		bomb.perform((byte) 5, true);
		bomb.setFlags((byte) 2, (short) 3);
		Field frame = AnimatedTexture.class.getDeclaredField("frame");
		frame.setAccessible(true);
		// seen starts at frame 0 and adds a frame only when it differs from the last, so 0210210
		// is three reversed passes over frames 0 to 2, ending on 0.
		String seen = "0";
		for (int i = 0; i < 300; i++) {
			bomb.draw(new SpriteBatch(), 0, 0);
			String now = String.valueOf(frame.get(bomb));
			seen += seen.endsWith(now) ? "" : now;
		}
		assertEquals("0210210", seen);
	}
}

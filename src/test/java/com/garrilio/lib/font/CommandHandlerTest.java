package com.garrilio.lib.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnenex.PopBubble.FreshProcessRunner;
import com.evnenex.PopBubble.GameHost;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.util.SoundManager;
import com.risesdk.main.RiseSdk;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * CommandHandler's built-in codes that the layouts use (1 push, 8 exit, 9 nothing), and the
 * hand-over of any other code to the game with the clicked node's root as the current form.
 */
@RunWith(FreshProcessRunner.class)
public class CommandHandlerTest {
	@Test
	public void builtInCodesAndTheOthersByTheClickedRoot() {
		GameHost host = GameHost.start();
		CommandHandler form = HlgeGlobals.currentForm;
		Component main = GameHost.top();
		// The label inside the sound button: its root is the main menu.
		Component soundLabel = GameHost.child("mainSound").children.get(0);

		// Code 9 does nothing yet returns true: the top stays 11 and sound stays on.
		assertTrue(form.onClick(soundLabel, (byte) 9));
		assertEquals(11, GameHost.topId());
		assertTrue(SoundManager.soundEnabled);

		// Any other code returns false, sets currentParent to the label's root and goes to the
		// game; here 35 turns sound off.
		assertFalse(form.onClick(soundLabel, (byte) 35));
		assertEquals(main, CommandHandler.currentParent);
		assertFalse(SoundManager.soundEnabled);

		// Code 1 pushes the layout named by the extra argument: help, id 9.
		assertTrue(form.onClick(soundLabel, (byte) 1, "help"));
		assertEquals(9, GameHost.topId());

		// Code 8 finishes the activity, so it comes last.
		assertTrue(form.onClick(soundLabel, (byte) 8));
		assertTrue(RiseSdk.Instance().calls.contains("onExit"));
		assertTrue(host.activity.isFinishing());
	}
}

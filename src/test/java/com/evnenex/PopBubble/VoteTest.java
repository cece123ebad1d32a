package com.evnenex.PopBubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.util.Language;
import com.garrilio.lib.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The rate panel after a win on a level that GameConfig.voteLevelBase picks: "rate" opens the vote
 * page and turns voteShow off for good, "cancel" (later) closes the panel.
 */
@RunWith(FreshProcessRunner.class)
public class VoteTest {
	static final float[] LATER = {160, 485}, RATE = {320, 485};

	@Test
	public void ratePanelAfterAWinOnAVoteLevel() {
		GameHost host = GameHost.start();
		PurchaseTest.openPuzzleList(host);
		PurchaseTest.tapBar(host, 1);
		assertEquals(7, GameHost.topId());
		// Level 1 is won with one shot. The bar's click has saved it as the level played; the test
		// saves instead the level the panel is offered on, which PuzzleScreen reads back at the win.
		Prefs.putInt("PuzzleLevel", GameConfig.voteLevelBase);
		host.tap(240, 300);
		host.run(1000);

		// The rate panel (17) is on top after the win, at x 40, and voteShow is still on.
		assertEquals(17, GameHost.topId());
		assertEquals(40, GameHost.top().posX, 0);
		assertTrue(Prefs.getBoolean("voteShow"));

		host.tap(RATE[0], RATE[1]);
		Intent page = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(String.format(HlgeConfig.voteUrl, Language.getLanguage()), page.getDataString());
		// Reloading reads the saved file, so the check below sees what the rate click saved, not
		// only what is in memory.
		Prefs.load();
		assertFalse(Prefs.getBoolean("voteShow"));
		// Rate leaves the panel open; only later closes it, leaving screen 15 on top.
		assertEquals(17, GameHost.topId());

		host.tap(LATER[0], LATER[1]);
		assertEquals(15, GameHost.topId());
	}
}

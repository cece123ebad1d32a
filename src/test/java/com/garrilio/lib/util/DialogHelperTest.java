/*
 * Drives the activity's handler and checks the results with Robolectric's ShadowAlertDialog.
 * Message 1 carries a bundle with a title, a text and an int under the keys t, m and f. Message 10
 * follows after the dialog is dismissed.
 */
package com.garrilio.lib.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Message;

import com.evnenex.PopBubble.FreshProcessRunner;
import com.evnenex.PopBubble.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(FreshProcessRunner.class)
public class DialogHelperTest {
	/** Message 1 shows a dialog, and message 10 shows the last one again. */
	@Test
	public void showLastDialogShowsItAgain() {
		GameHost host = GameHost.start();
		Message show = Message.obtain(host.activity.handler, 1);
		show.getData().putString("t", "Save");
		show.getData().putString("m", "Saved.");
		show.getData().putInt("f", 1);
		// sendToTarget only queues the message; the dialog is looked up after host.run(100).
		show.sendToTarget();
		host.run(100);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		assertFalse(dialog.isShowing());

		host.activity.handler.sendEmptyMessage(10);
		host.run(100);
		// The dialog checked is the one dismissed earlier, so message 10 shows that same object
		// again rather than a new one.
		assertTrue(dialog.isShowing());
	}
}

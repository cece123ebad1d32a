/*
 * Builds and shows a non-cancelable Android alert dialog from a bundle with title "t", message "m"
 * and button flags "f", keeping the last dialog so showLastDialog can show it again.
 */
package com.garrilio.lib.util;

import android.app.AlertDialog;
import android.os.Bundle;

import com.garrilio.lib.HlgeActivity;
import com.garrilio.lib.ResourceIds;

public final class DialogHelper {
	private static AlertDialog dialog;
	/**
	 * Results of the last dialog built, read at click time; a newer dialog overwrites them, and
	 * one without a positive or negative button leaves the old value in place.
	 */
	static byte positiveResult;
	static byte negativeResult;
	private static DialogCallback pendingCallback;

	private static String buttonLabel(byte buttonId) {
		String label;
		switch(buttonId) {
		case 1:
			label = "Ok";
			break;
		case 2:
			label = "Cancel";
			break;
		case 8:
			label = "Retry";
			break;
		case 16:
			label = "Yes";
			break;
		case 32:
			label = "No";
			break;
		default:
			label = "";
			break;
		}
		return label;
	}

	public static final void showLastDialog() {
		if(dialog != null) {
			dialog.show();
		}
	}

	public static void showDialog(Bundle bundle) {
		String title = bundle.getString("t");
		String message = bundle.getString("m");
		int flags = bundle.getInt("f");
		bundle.getInt("i");
		bundle.getIntArray("b");
		// The pending callback is used up here, so it serves this one dialog only.
		DialogCallback callback = pendingCallback;
		pendingCallback = null;
		AlertDialog.Builder builder = (new AlertDialog.Builder(HlgeActivity.instance)).setTitle(title).setMessage(message).setCancelable(false);
		DialogClickListener listener = new DialogClickListener(callback);
		// Ok wins over Yes and Cancel wins over No when both bits are set; flags 18 (16 + 2) give
		// Yes and Cancel.
		if((flags & 1) != 0) {
			builder.setPositiveButton(buttonLabel((byte)1), listener);
			positiveResult = 1;
		} else if((flags & 16) != 0) {
			builder.setPositiveButton(buttonLabel((byte)16), listener);
			positiveResult = 16;
		}

		if((flags & 2) != 0) {
			builder.setNegativeButton(buttonLabel((byte)2), listener);
			negativeResult = 2;
		} else if((flags & 32) != 0) {
			builder.setNegativeButton(buttonLabel((byte)32), listener);
			negativeResult = 32;
		}

		if((flags & 8) != 0) {
			builder.setNeutralButton(buttonLabel((byte)8), listener);
		}

		if((flags & 4) != 0) {
			builder.setIcon(ResourceIds.iconId);
		}

		dialog = builder.create();
		dialog.show();
	}
}

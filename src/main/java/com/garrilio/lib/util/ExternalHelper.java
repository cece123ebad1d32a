/*
 * Adds big-endian integer reading from a byte array, and opening a URL in an external viewer
 * through the running activity.
 */
package com.garrilio.lib.util;

import android.content.Intent;
import android.net.Uri;

import com.garrilio.lib.HlgeActivity;

public final class ExternalHelper extends AssetUtils {
   public static final int readInt(byte[] buf, int start, int size) {
      int result = 0;

      // The byte at start is the most significant, and sizes 1 and 2 are sign-extended: {0xFF,
      // 0xFE} with size 2 builds 0xFFFE, then -2.
      for(int i = size - 1; i >= 0; --i) {
    	  int offsetBits = (size - i - 1) << 3;
          result = 255 << offsetBits & buf[start + i] << offsetBits | result;
      }

      switch(size) {
      case 1:
    	  result = (byte)result;
    	  break;
      case 2:
    	  result = (short)result;
      }

      return result;
   }

   public static void openUrl(String url) {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
      HlgeActivity.instance.startActivity(intent);
   }
}

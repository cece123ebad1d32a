/*
 * Button listener for dialogs built by DialogHelper, holding the callback taken when the dialog
 * was shown, which may be null. On a click it reads the stored result for the pressed button, and
 * the neutral button has no stored result.
 */
package com.garrilio.lib.util;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
   final DialogCallback callback;

   DialogClickListener(DialogCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // DialogCallback declares no methods, so the pressed button's result is only looked up
      switch(which) {
      case DialogInterface.BUTTON_NEUTRAL:
         if(this.callback != null) {
            ;
         }
         break;
      case DialogInterface.BUTTON_NEGATIVE:
         if(this.callback != null) {
            byte result = DialogHelper.negativeResult;
         }
         break;
      case DialogInterface.BUTTON_POSITIVE:
         if(this.callback != null) {
            byte result = DialogHelper.positiveResult;
         }
      }

   }
}

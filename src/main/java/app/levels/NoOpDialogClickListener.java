/*
 * Dialog button listener that does nothing for any kind or button. An AlertDialog button press
 * still dismisses the dialog, so this works as a plain close action.
 */
package app.levels;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
   public final int kind;

   public NoOpDialogClickListener(int kind) {
      this.kind = kind;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // No kind acts on the dialog or on which button was pressed; every branch just returns.
      switch (this.kind) {
         case 1: {
            return;
         }
         default:
            return;
      }
   }
}

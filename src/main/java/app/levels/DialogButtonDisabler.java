/*
 * Implements a dialog show listener that, once an AlertDialog appears, looks up its positive
 * button and disables it, so the dialog opens with confirmation turned off.
 */
package app.levels;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogButtonDisabler implements DialogInterface.OnShowListener {
    /**
     * Chooses a branch in onShow; any value other than 0 or 1 falls to the default branch.
     */
    public final int mode;

    public DialogButtonDisabler(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Every mode disables the positive button as soon as the dialog is shown.
        switch (this.mode) {
            case 0:
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                return;
            case 1:
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                return;
            default:
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                return;
        }
    }
}

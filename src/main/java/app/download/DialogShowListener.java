package app.download;

import android.content.DialogInterface;

import app.listeners.ClickHandler;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

/**
 * Wires the dialog's negative button when the dialog is shown.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final WeakReference dialogRef;
    public boolean buttonWired;

    public DialogShowListener(
            final AlertDialog dialog,
            final WeakReference dialogRef
    ) {
        this.dialog = dialog;
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The flag lets the button handler be attached only once per dialog; later shows of the
        // same dialog keep its handler.
        if (!buttonWired) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setOnClickListener(new ClickHandler(5, dialogRef));

            buttonWired = true;
        }
    }
}

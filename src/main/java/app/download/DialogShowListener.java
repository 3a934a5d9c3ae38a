package app.download;

import android.content.DialogInterface;

import app.listeners.ClickHandler;

import f.k_2;

import java.lang.ref.WeakReference;

/**
 * Wires the dialog's negative button when the dialog is shown.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final k_2 dialog;
    public final WeakReference dialogRef;
    public boolean buttonWired;

    public DialogShowListener(
            final k_2 dialog,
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
            dialog.g(DialogInterface.BUTTON_NEGATIVE)
                    .setOnClickListener(new ClickHandler(5, dialogRef));

            buttonWired = true;
        }
    }
}

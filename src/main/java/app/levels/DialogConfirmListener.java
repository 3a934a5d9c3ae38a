/*
 * Invokes a ConfirmCallback from a dialog button click: kind 0 confirms on any button, and every
 * other kind, including values not listed, confirms only on the positive button.
 */
package app.levels;

import android.content.DialogInterface;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final ConfirmCallback callback;
    public final int kind;

    public DialogConfirmListener(ConfirmCallback confirmCallback, int dialogKind) {
        kind = dialogKind;
        callback = confirmCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // Which is ignored here, so a negative or neutral button also confirms.
            case 0:
                callback.onConfirm();
                break;
            // Cases 1, 2 and default behave identically.
            case 1:
                if (which == DialogInterface.BUTTON_POSITIVE)
                    callback.onConfirm();
                break;
            case 2:
                if (which == DialogInterface.BUTTON_POSITIVE)
                    callback.onConfirm();
                break;
            default:
                if (which == DialogInterface.BUTTON_POSITIVE)
                    callback.onConfirm();
                break;
        }
    }
}

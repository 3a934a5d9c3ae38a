package app.levels;

import android.content.DialogInterface;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final ConfirmCallback owner;
    public final int kind;

    public DialogConfirmListener(ConfirmCallback s, int dialogKind) {
        kind = dialogKind;
        owner = s;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // Kind 0 confirms on any button or item, not only the positive one.
            case 0:
                owner.onConfirm();
                break;
            case 1:
                // Other kinds confirm only on the positive button; negative and neutral presses do
                // nothing.
                if (which == DialogInterface.BUTTON_POSITIVE)
                    owner.onConfirm();
                break;
            case 2:
                if (which == DialogInterface.BUTTON_POSITIVE)
                    owner.onConfirm();
                break;
            default:
                if (which == DialogInterface.BUTTON_POSITIVE)
                    owner.onConfirm();
                break;
        }
    }
}

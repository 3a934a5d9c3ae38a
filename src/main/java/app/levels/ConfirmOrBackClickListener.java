/*
 * Serves as the click listener for two kinds of two-button dialogs and picks its behaviour from
 * the constructor that built it. Argument order alone chooses the mode: activity first gives 0,
 * callback first gives 1.
 */
package app.levels;

import android.app.Activity;
import android.content.DialogInterface;

import app.util.DialogUtils;
import app.util.ViewUtils;

/**
 * The constructor fixes the mode. Mode 0 clears the status text on the positive button, then hands
 * activity and callback to DialogUtils.ratingDeclined for any button. Mode 1 confirms on positive and goes back on
 * every other button.
 */
public final class ConfirmOrBackClickListener implements DialogInterface.OnClickListener {
    public final ConfirmCallback callback;
    public final Activity activity;
    public final int mode;

    public ConfirmOrBackClickListener(Activity activity, ConfirmCallback callback) {
        this.mode = 0;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Takes a FragmentActivity but stores it as a plain Activity. Mode 1 only ever calls
     * onBackPressed on it.
     */
    public ConfirmOrBackClickListener(ConfirmCallback callback, androidx.fragment.app.FragmentActivity activity) {
        this.mode = 1;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ViewUtils.setStatusText(activity, "");
                }
                DialogUtils.ratingDeclined(activity, callback);
                break;
            default:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback.onConfirm();
                } else {
                    // Every non-positive button goes back, so declining leaves the current screen
                    // rather than only closing the dialog.
                    activity.onBackPressed();
                }
                break;
        }
    }


}

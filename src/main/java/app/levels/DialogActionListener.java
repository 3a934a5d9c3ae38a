/*
 * Routes a dialog button click to one of three actions chosen by kind at construction, casting the
 * stored target to the type that action needs. Kind 0 acts on any button, while kind 1 and all
 * other kinds act only on the positive button.
 */
package app.levels;

import android.app.Activity;
import android.content.DialogInterface;

import app.util.ViewUtils;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(int dialogKind, Object payload) {
        kind = dialogKind;
        target = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // Kind 0 ignores which button was pressed; the target must be an Activity, whose
                // back handling runs right after a garbage-collection request.
                Activity activity = (Activity)target;
                System.gc();
                activity.onBackPressed();
                break;
            case 1:
                // Kind 1 needs a SettingsFragment and any other kind a ConfirmCallback; a wrong
                // target type throws ClassCastException.
                final SettingsFragment settingsFragment = (SettingsFragment)target;
                if (which == DialogInterface.BUTTON_POSITIVE)
                    ViewUtils.sendFeedback(settingsFragment.requireActivity(), " comment: ");
                break;
            default:
                ConfirmCallback callback = (ConfirmCallback)target;
                if (which == DialogInterface.BUTTON_POSITIVE)
                    callback.onConfirm();
                break;
        }
    }
}

/*
 * Confirmation callback that triggers the held activity's back press once the user confirms. The
 * kind 0 branch and every other kind make the same call.
 */
package app.levels;

import android.app.Activity;

public final class BackPressAction implements ConfirmCallback {
    public final int kind;
    public final Activity activity;

    public BackPressAction(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void onConfirm() {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                activity.onBackPressed();
                break;
        }
    }
}

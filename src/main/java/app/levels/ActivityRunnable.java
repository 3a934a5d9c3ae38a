package app.levels;

import android.app.Activity;

import app.util.DialogUtils;

/**
 * When run, passes the stored activity and callback to DialogUtils.showErrorDialog. Both are held strongly until then.
 */
public final class ActivityRunnable implements Runnable {
    public final int mode;
    public final Activity activity;
    public final ConfirmCallback callback;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                DialogUtils.showErrorDialog(activity, callback);
                return;
            default:
                DialogUtils.showErrorDialog(activity, callback);
                return;
        }
    }

    public ActivityRunnable(Activity activity, ConfirmCallback callback, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
    }
}

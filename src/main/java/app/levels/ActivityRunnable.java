package app.levels;

import android.app.Activity;

/**
 * When run, passes the stored activity and callback to d_2.R. Both are held strongly until then.
 */
public final class ActivityRunnable implements Runnable {
    public final int mode;
    public final Activity activity;
    public final ConfirmCallback callback;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                com.bumptech.glide.d_2.R(activity, callback);
                return;
            default:
                com.bumptech.glide.d_2.R(activity, callback);
                return;
        }
    }

    public ActivityRunnable(Activity activity, ConfirmCallback callback, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
    }
}

/*
 * Runnable that shows the non-cancelable dialog from DialogUtils.showErrorDialog, with a
 * BackPressAction on the same activity as its callback. It skips this once the activity is
 * finishing.
 */
package app.levels;

import android.app.Activity;

import app.util.DialogUtils;

/**
 * Tells the player that the level could not be built for want of memory; confirming leaves the
 * game through a back press.
 */
public final class OutOfMemoryNotice implements Runnable {
    public final Activity activity;

    public OutOfMemoryNotice(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            DialogUtils.showErrorDialog(activity, new BackPressAction(activity, 0));
        }
    }
}

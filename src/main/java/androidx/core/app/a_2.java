package androidx.core.app;

import android.app.Activity;

import app.levels.BackPressAction;
import app.util.DialogUtils;

/**
 * Tells the player that the level could not be built for want of memory (app code under a library
 * name); confirming leaves the game through a back press.
 */
public final class a_2 implements Runnable {
    public final Activity activity;

    public a_2(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            DialogUtils.showErrorDialog(activity, new BackPressAction(activity, 0));
        }
    }
}

/*
 * Holds the fragment strongly and the activity weakly. Confirming only hops to the UI thread,
 * where a TaskRunnable of kind 13 takes over with the same fragment and activity.
 */
package callbacks;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.levels.ConfirmCallback;
import app.levels.GameFragment;
import tasks.TaskRunnable;

/**
 * Runs on the save thread once leaving the game has saved it. It goes on, on the UI thread, to the
 * ad step and the levels list (TaskRunnable's default branch).
 */
public final class LeaveGameCallback implements ConfirmCallback {
    public final GameFragment fragment;
    public final WeakReference<Activity> activityRef;

    public LeaveGameCallback(GameFragment fragment, WeakReference<Activity> activityRef) {
        this.fragment = fragment;
        this.activityRef = activityRef;
    }

    @Override
    public final void onConfirm() {
        Activity activity = activityRef.get();
        // A collected or finishing activity ends the chain here, so nothing more runs.
        if (activity != null && !activity.isFinishing()) {
            // The work is posted to the UI thread rather than run here, because onConfirm is
            // called on the save thread.
            activity.runOnUiThread(new TaskRunnable(fragment, 13, activity));
        }
    }
}

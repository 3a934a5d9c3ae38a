/*
 * Forwards run() to the wrapped task only while the activity is not finishing. The wrapper does
 * not switch threads, so the caller must post it.
 */
package app.levels;

import android.app.Activity;

/**
 * Runs a task on the UI thread unless its activity is finishing by then.
 */
public final class UiTask implements Runnable {
    public final Activity activity;
    public final Runnable task;

    public UiTask(Activity activity, Runnable task, int kind) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            task.run();
        }
    }
}

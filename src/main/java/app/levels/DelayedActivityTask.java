package app.levels;

import android.app.Activity;

import com.welnora.jigsaw.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * Timer task that asks the activity to show screen 2. It runs on the Timer thread, not the UI
 * thread.
 */
public final class DelayedActivityTask extends TimerTask {
    public final WeakReference<Activity> activityRef;

    public DelayedActivityTask(WeakReference<Activity> activityWeakReference) {
        super();
        activityRef = activityWeakReference;
    }

    @Override
    public void run() {
        ((BaseActivity) activityRef.get()).showScreen(
                2
        );
    }
}

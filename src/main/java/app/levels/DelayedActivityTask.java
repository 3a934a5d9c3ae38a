package app.levels;

import android.app.Activity;

import com.welnora.jigsaw.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * Timer task that asks the activity to show screen 2. It runs on the Timer thread and hands the
 * screen change to the UI thread; nothing happens once the activity is gone.
 */
public final class DelayedActivityTask extends TimerTask {
    public final WeakReference<Activity> activityRef;

    public DelayedActivityTask(WeakReference<Activity> activityWeakReference) {
        super();
        activityRef = activityWeakReference;
    }

    @Override
    public void run() {
        final Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(() -> ((BaseActivity) activity).showScreen(
                    2
            ));
        }
    }
}

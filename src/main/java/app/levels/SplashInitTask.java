/*
 * Background start-up step run by SplashFragment. On first launch, it posts SplashUiAction with
 * code 1 to the UI thread and sets the first-run flag. It then stores the version value and
 * schedules DelayedActivityTask to show screen 2 one second later.
 */
package app.levels;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import ui.SplashUiAction;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public final class SplashInitTask implements Runnable {
    public final WeakReference<Context> contextRef;
    public final WeakReference<SplashFragment> fragmentRef;
    public final WeakReference<Activity> activityRef;
    public final WeakReference<View> viewRef;
    public final SplashFragment splashFragment;

    public SplashInitTask(SplashFragment splashFragment, WeakReference<SplashFragment> fragmentWeakReference,
                   WeakReference<Context> contextWeakReference,
                   WeakReference<View> viewWeakReference,
                   WeakReference<Activity> activityWeakReference) {
        this.splashFragment = splashFragment;
        this.fragmentRef = fragmentWeakReference;
        this.contextRef = contextWeakReference;
        this.viewRef = viewWeakReference;
        this.activityRef = activityWeakReference;
    }

    @Override
    public void run() {
        SplashFragment fragment = fragmentRef.get();
        Context appContext = contextRef.get().getApplicationContext();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = sharedPref.edit();
        // "ftsp" being missing or false means first run. It is set to true below, so the UI action
        // and the "updatecode" reset run only until that flag is saved.
        boolean firstRun = !sharedPref.getBoolean("ftsp", false);
        if (firstRun)
            fragment.requireActivity().runOnUiThread(new SplashUiAction(splashFragment, fragmentRef, viewRef, contextRef, 1));
        if (firstRun) {
            editor.putBoolean("ftsp", true);
            editor.putInt("updatecode", 0);
        }
        int lastVersion = sharedPref.getInt("lastvcode", 0);
        // Writes 44 under "lastvcode" only when the stored value differs, such as 0 on a fresh
        // install.
        if (lastVersion != 44) {
            editor.putInt("lastvcode", 44);
        }
        // A single apply() saves every change made above together, in the background.
        editor.apply();
        TimerTask timerTask = new DelayedActivityTask(activityRef);
        // A new Timer is created for each run; the task fires after 1000 ms on that timer's thread
        // and hands the screen change to the UI thread.
        new Timer().schedule(timerTask, 1000);
    }
}

/*
 * The object is also its own Runnable: onConfirm, on any thread, posts this same object to the
 * activity, and run does the UI work. Only a weak reference to the fragment is kept, so a closed
 * game is not held alive while the save finishes.
 */
package callbacks;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.levels.ConfirmCallback;
import app.levels.GameFragment;

/**
 * Runs on the save thread once a won game has been saved. On the UI thread it hides the loader
 * and shows the finish overlay for the level.
 */
public final class WinCallback implements ConfirmCallback, Runnable {
    public final WeakReference<GameFragment> fragmentRef;

    public WinCallback(WeakReference<GameFragment> fragmentRef, int kind, GameFragment fragment) {
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final void onConfirm() {
        GameFragment fragment = fragmentRef.get();
        // Any link in the chain may already be gone: the fragment, its activity reference or the
        // activity itself.
        WeakReference<Activity> activityRef = fragment != null ? fragment.activityRef : null;
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null && !activity.isFinishing()) {
            // The object posts itself, so run below executes on the UI thread.
            activity.runOnUiThread(this);
        }
    }

    @Override
    public final void run() {
        GameFragment fragment = fragmentRef.get();
        // By the time the post runs, the fragment may have been destroyed or its overlay helper
        // cleared, and then nothing is shown.
        if (fragment == null || fragment.destroyed || fragment.overlayHelper == null) {
            return;
        }
        fragment.setLoadingVisible(false);
        fragment.overlayHelper.showDelayed(fragment.levelSelected, false);
    }
}

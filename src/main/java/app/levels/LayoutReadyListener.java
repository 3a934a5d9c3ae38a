/*
 * Waits for the game fragment's board container to be laid out, then queues a TaskRunnable of kind
 * 12 on the fragment's executor. The fragment is read through a weak reference, so a cleared
 * fragment or a finishing activity stops the hand-off.
 */
package app.levels;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import tasks.TaskRunnable;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WeakReference fragmentRef;
    public final GameFragment fragment;

    public LayoutReadyListener(GameFragment fragment, WeakReference fragmentRef) {
        this.fragmentRef = fragmentRef;
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        GameFragment boardFragment = (GameFragment) fragmentRef.get();
        if (boardFragment == null) {
            return;
        }
        
        Activity activity = boardFragment.requireActivity();
        if (activity.isFinishing()) {
            return;
        }
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        // The listener is removed before the task is queued, so later layout passes cannot queue
        // it again. The early returns above leave it attached, so the next pass tries again.
        boardFragment.boardContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        TaskRunnable runnable = new TaskRunnable(this,12,activityRef);
        fragment.executor.execute(runnable);
    }
}

/*
 * Background job that prepares a level's state in the fragment's view model and then schedules the
 * board to be shown. If the view model is not loaded yet, a saved level is read from
 * GameRepository when one exists for this id and grid size. Otherwise a fresh setup is built from
 * the grid dimensions. If the fragment is still alive afterwards, the job registers a
 * LayoutReadyListener and posts a ScreenUpdateTask to the UI thread. If the activity or the
 * board's observer cannot be reached, it posts a back press to the parent activity instead.
 */
package app.levels;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import exceptions.LevelNotFoundException;

public final class LevelLoadTask implements Runnable {
    public final GameFragment fragment;
    public final int levelId;
    public final int gridSize;
    public final boolean rotation;

    public LevelLoadTask(GameFragment fragment, int levelId, int gridSize, boolean rotation) {
        this.fragment = fragment;
        this.levelId = levelId;
        this.gridSize = gridSize;
        this.rotation = rotation;
    }

    @Override
    public final void run() {
        try {
            // An already loaded view model is left as it is, so its state is neither reread nor
            // reset.
            if (!fragment.viewModel.loaded) {
                Context context = fragment.requireContext();
                GameRepository.getInstance(context);
                if (GameRepository.levelExists(levelId, gridSize, context)) {
                    GameRepository.getInstance(context);
                    GameRepository.loadLevel(levelId, gridSize, fragment.viewModel, context);
                } else {
                    Dimensions dimensions = PieceDragHelper.findGridSize(gridSize);
                    fragment.viewModel.setup(levelId, gridSize, dimensions, rotation);
                }
            }
        } catch (LevelNotFoundException e) {
            // A missing level is only printed. The code below still runs with whatever state the
            // view model holds.
            e.printStackTrace();
        }

        if (!fragment.destroyed && !fragment.released) {
            WeakReference<GameFragment> ref = new WeakReference<>(fragment);
            Activity activity;
            ViewTreeObserver observer = null;
            // requireActivity throws IllegalStateException once the fragment is detached. That
            // leaves activity null and sends control to the back-press branch below.
            try {
                activity = fragment.requireActivity();
                observer = fragment.boardContainer.getViewTreeObserver();
            } catch (IllegalStateException e) {
                // In case the fragment has been closed at this point
                activity = null;
            }

            // The flags are checked again because this runs off the UI thread, and the fragment
            // can be destroyed or released while the lookups above run.
            if (!fragment.destroyed && !fragment.released) {
                if (observer != null && activity != null) {
                    LayoutReadyListener listener = new LayoutReadyListener(fragment, ref);
                    observer.addOnGlobalLayoutListener(listener);
                    activity.runOnUiThread(new ScreenUpdateTask(9, ref));
                } else {
                    // requireActivity failed here, so the fragment's stored weak activity
                    // reference is used. Nothing is posted if that activity is gone or finishing.
                    Activity parentActivity = (Activity) fragment.activityRef.get();
                    BackPressAction backPressAction = new BackPressAction(parentActivity, 0);
                    Log.w("ErrorsController ", "restoringLevelErrorMessage");
                    if (parentActivity != null && !parentActivity.isFinishing()) {
                        parentActivity.runOnUiThread(new ActivityRunnable(parentActivity, backPressAction, 0));
                    }
                }
            }
        }
    }
}

package app.levels;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import exceptions.LevelNotFoundException;

/**
 * Loads or builds the level data, then waits for the board's layout before the next step. If the
 * activity or view tree can't be reached, it leaves the screen through a back press.
 */
public final class LevelLoadTask implements Runnable {
    public final GameFragment board;
    public final int levelId;
    public final int gridSize;
    public final boolean forceRebuild;

    public LevelLoadTask(GameFragment board, int levelId, int gridSize, boolean forceRebuild) {
        this.board = board;
        this.levelId = levelId;
        this.gridSize = gridSize;
        this.forceRebuild = forceRebuild;
    }

    @Override
    public final void run() {
        GameFragment boardFragment = this.board;
        int levelSelected = this.levelId;
        int gridSizeArg = this.gridSize;
        boolean forceRebuild = this.forceRebuild;

        try {
            // Skipped when the view model is already loaded. A saved level is restored from prefs;
            // otherwise a new one is built from the grid dimensions for gridSize.
            if (!boardFragment.viewModel.loaded) {
                Context context = boardFragment.O();
                GameRepository.getInstance(context);
                if (GameRepository.levelExists(levelSelected, gridSizeArg, context)) {
                    GameRepository.getInstance(context);
                    GameRepository.loadLevel(levelSelected, gridSizeArg, boardFragment.viewModel, context);
                } else {
                    Dimensions dimensions = PieceDragHelper.findGridSize(gridSizeArg);
                    boardFragment.viewModel.setup(levelSelected, gridSizeArg, dimensions, forceRebuild);
                }
            }
        } catch (LevelNotFoundException e) {
            // A missing level is only logged, and the method still goes on to the layout step.
            e.printStackTrace();
        }

        if (!boardFragment.destroyed && !boardFragment.released) {
            WeakReference<GameFragment> ref = new WeakReference<>(boardFragment);
            Activity activity;
            ViewTreeObserver vto = null;
            // requireActivity throws IllegalStateException when the fragment is detached. That
            // leaves activity null and takes the back-press path.
            try {
                activity = boardFragment.requireActivity();
                vto = boardFragment.boardContainer.getViewTreeObserver();
            } catch (IllegalStateException e) {
                // In case the board has been closed at this point
                activity = null;
            }

            if (!boardFragment.destroyed && !boardFragment.released) {
                if (vto != null && activity != null) {
                    LayoutReadyListener listener = new LayoutReadyListener(boardFragment, ref);
                    vto.addOnGlobalLayoutListener(listener);
                    activity.runOnUiThread(new androidx.activity.b_2(9, ref));
                } else {
                    // This fallback is only posted while the activity still exists and is not
                    // finishing.
                    Activity parentActivity = (Activity) boardFragment.activityRef.get();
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

/*
 * Runs when a level's board is ready. If the fragment is still alive and the activity is not
 * finishing, it positions the board, optionally fits it to the screen, plays the load sound,
 * records the start time and hides the loading view. A level whose view model stage is 2 also gets
 * its overlay shown with a delay.
 */
package app.levels;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welnora.jigsaw.R;

public final class LevelStartTask implements Runnable {
    public final GameFragment fragment;
    public final Activity activity;
    public final boolean shouldFit;
    
    public LevelStartTask(GameFragment fragment, FragmentActivity activity, boolean shouldFit) {
        this.fragment = fragment;
        this.activity = activity;
        this.shouldFit = shouldFit;
    }
    
    @Override
    public final void run() {
        if (!fragment.destroyed && !fragment.released) {
            if (!activity.isFinishing()) {
                
                PieceHolder puzzleBoard = fragment.puzzleBoard;
                // clampPosition also rearranges the pieces through dragHelper, so it runs even
                // when no fit is requested.
                puzzleBoard.clampPosition(fragment);
	            if (shouldFit) {
                    puzzleBoard.fitToScreen(fragment);
                }
                
                AudioController.getInstance().playSound(fragment.requireContext(), R.raw.load);
                fragment.startTimeMillis = System.currentTimeMillis();
                fragment.setLoadingVisible(false);
                
                boolean isCompleted;
                isCompleted = fragment.viewModel.stage == 2;
                if (isCompleted) {
                    (fragment.overlayHelper).showDelayed(fragment.levelSelected, true);
                }
            }
        }
    }
}

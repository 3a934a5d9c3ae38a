package app.levels;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welnora.jigsaw.R;

/**
 * Final step of opening a level: clamps position, optionally fits to screen, plays the load sound,
 * starts timing and hides the loading view.
 */
public final class LevelStartTask implements Runnable {
    public final GameFragment board;
    public final Activity activity;
    public final boolean shouldFit;
    
    public LevelStartTask(GameFragment board, FragmentActivity activity, boolean shouldFit) {
        this.board = board;
        this.activity = activity;
        this.shouldFit = shouldFit;
    }
    
    @Override
    public final void run() {
        GameFragment boardFragment = board;
        if (!boardFragment.destroyed && !boardFragment.released) {
            if (!activity.isFinishing()) {
                boolean shouldFit = this.shouldFit;
                
                PieceHolder puzzleBoard = boardFragment.puzzleBoard;
                // clampPosition runs first so pan and centering offsets are up to date before any
                // fit.
                puzzleBoard.clampPosition(boardFragment);
	            if (shouldFit) {
                    puzzleBoard.fitToScreen(boardFragment);
                }
                
                AudioController.getInstance().playSound(boardFragment.requireContext(), R.raw.load);
                boardFragment.startTimeMillis = System.currentTimeMillis();
                boardFragment.setLoadingVisible(false);
                
                boolean isCompleted;
                // Stage 2 shows the completion overlay straight away.
                isCompleted = boardFragment.viewModel.stage == 2;
                if (isCompleted) {
                    (boardFragment.overlayHelper).showDelayed(boardFragment.levelSelected, true);
                }
            }
        }
    }
}

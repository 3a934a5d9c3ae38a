/*
 * The task's payload must be a LayoutReadyListener, and its fragment is the one whose board gets
 * rebuilt.
 */
package callbacks;

import app.levels.ConfirmCallback;
import app.levels.GameFragment;
import app.levels.LayoutReadyListener;
import tasks.TaskRunnable;

/**
 * Retries building the board after it failed: the pieces made so far are dropped and the task
 * runs again on the game's executor.
 */
public final class RetryCallback implements ConfirmCallback {
    public final TaskRunnable task;

    public RetryCallback(TaskRunnable task) {
        this.task = task;
    }

    @Override
    public final void onConfirm() {
        // The cast fails if the task was built with any other payload.
        GameFragment fragment = ((LayoutReadyListener) task.payload).fragment;
        if (!fragment.destroyed && fragment.executor != null) {
            // Both lists are emptied before the task runs again, so the rerun does not add new
            // pieces beside the old ones.
            fragment.pieces.clear();
            fragment.boxPieces.clear();
            fragment.executor.execute(task);
        }
    }
}

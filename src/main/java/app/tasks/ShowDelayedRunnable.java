/*
 * Holds an overlay and a level number for a delayed post; when run, it calls overlay.show with
 * that level and false.
 */
package app.tasks;

import app.levels.GameFinishOverlay;

/**
 * Shows the finish overlay for a level once its delay has passed.
 */
public final class ShowDelayedRunnable implements Runnable {
    public final GameFinishOverlay overlay;
    public final int level;

    public ShowDelayedRunnable(GameFinishOverlay overlay, int level, int kind) {
        this.overlay = overlay;
        this.level = level;
    }

    @Override
    public final void run() {
        overlay.show(level, false);
    }
}

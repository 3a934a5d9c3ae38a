/*
 * Reads the overlay's own fields on each click: its container for kind 0, and its fragmentRef weak
 * reference for every other kind.
 */
package app.levels;

import android.view.View;

/**
 * Buttons of the finish overlay. Kind 0 (back) hides the overlay over the solved board; kind 1
 * (the levels button and the trophy) leaves the game for the levels list.
 */
public final class OverlayClickListener implements View.OnClickListener {
    public final GameFinishOverlay overlay;
    public final int kind;

    public OverlayClickListener(GameFinishOverlay overlay, int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            overlay.container.setVisibility(View.GONE);
            return;
        }
        // Every kind other than 0 takes this path. A cleared reference, or a fragment already
        // marked destroyed, makes the click a no-op, so leaveGame never runs on a torn-down game.
        GameFragment fragment = (GameFragment) overlay.fragmentRef.get();
        if (fragment != null && !fragment.destroyed) {
            fragment.leaveGame();
        }
    }
}

/*
 * Handles taps on the game screen's controls for one GameFragment, with the action code picking
 * the behavior. Menu items 4 to 10 first hide the options menu backdrop, then write a setting into
 * the fragment, its view model, the board or the container; 0, 2 and 3 change the board's zoom; 1
 * leaves the game; any other code removes the tapped view from the game container.
 */
package app.levels;

import android.view.View;
import android.widget.ToggleButton;

import java.io.IOException;
import java.util.ArrayList;

import app.util.DialogUtils;

public final class ControlClickListener implements View.OnClickListener {
    /**
     * Every branch reads or writes this fragment's fields, so they must be set up before any
     * control can be tapped.
     */
    public final GameFragment host;
    public final int action;

    public ControlClickListener(GameFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            default: { //removes view from container
                host.gameContainer.removeView(v);
                return;
            }

            case 10: { //arrange menu item
                host.optionsMenuBg.setVisibility(View.INVISIBLE); //close menu

                final PieceDragHelper dragHelper = host.dragHelper;

                final ArrayList<PieceView> boxPieces = host.boxPieces;
                final int pieceCount = boxPieces.size();
                // An empty box skips both the reorder and arrangePieces.
                if (pieceCount != 0) { // move pieces of kind 1 and 2 to the front
                    ArrayList<PieceView> cornerPieces = new ArrayList<>();
                    ArrayList<PieceView> edgePieces = new ArrayList<>();

                    for (int i = 0; i < pieceCount; i++) {
                        if (boxPieces.get(i).pieceModel.type == 2) cornerPieces.add(boxPieces.get(i));
                        else if (boxPieces.get(i).pieceModel.type == 1) edgePieces.add(boxPieces.get(i));
                    }
                    // Each piece in edgePieces (edges first, corners after) is moved to index 0 in
                    // turn, so the last one moved ends up first. Example: [A(0), E1(1), C1(2),
                    // E2(1)] gives edgePieces [E1, E2, C1] and finally [C1, E2, E1, A]: corners
                    // lead, edges follow in reverse, other types keep their order.
                    edgePieces.addAll(cornerPieces);
                    for (PieceView piece : edgePieces) {
                        // Removing before inserting keeps each piece in the list exactly once.
                        boxPieces.remove(piece);
                        boxPieces.add(0, piece);
                    }

                    dragHelper.arrangePieces(host);
                }
                return;
            }

            case 9: { //rotation menu item
                host.optionsMenuBg.setVisibility(View.INVISIBLE); //close menu

                // For cases 9, 8, 7, 5 and 4 the tapped view must be a ToggleButton; its checked
                // state has already flipped when onClick runs, so it is the new value.
                host.levelRotation = ((ToggleButton) v).isChecked();

                // Unlike grid and ghost mode, viewModel is dereferenced without a null check here,
                // so it has to exist when rotation is toggled.
                host.viewModel.rotation = host.levelRotation;

                // Every piece, not only those in the box, has its rotation reset after the mode
                // changes.
                for (PieceView piece : host.pieces) {
                    piece.resetRotation();
                }
                return;
            }

            case 8: { //grid mode menu item
                host.optionsMenuBg.setVisibility(View.INVISIBLE); //close menu

                final boolean show = ((ToggleButton) v).isChecked();

                if (host.viewModel != null) {
                    host.viewModel.grid = show;
                }

                host.setGridVisible(show);
                return;
            }

            case 7: { //ghost mode menu item
                host.optionsMenuBg.setVisibility(View.INVISIBLE); //close menu
                try {
                    final boolean ghostOn = ((ToggleButton) v).isChecked();

                    if (host.viewModel != null) {
                        host.viewModel.imageBackground = ghostOn;
                    }

                    // The view-model flag is already updated when showGhostImage throws an
                    // IOException; the user then only sees an error toast.
                    host.puzzleBoard.showGhostImage(host, ghostOn);
                } catch (IOException e) {
                    DialogUtils.showErrorToast(host.requireContext());
                }
                return;
            }
            case 6: { //show image menu item
                host.optionsMenuBg.setVisibility(View.INVISIBLE); //close menu
                try {
                    host.puzzleBoard.showPreviewImage(host);
                } catch (IOException e) {
                    DialogUtils.showErrorToast(host.requireContext());
                }
                return;
            }

            case 5: { //allow touch menu item
                host.optionsMenuBg.setVisibility(View.INVISIBLE); //close menu

                final boolean allowTouch = ((ToggleButton) v).isChecked();
                host.touchEnabled = allowTouch;
                return;
            }
            case 4: { //pinch zoom menu item
                host.optionsMenuBg.setVisibility(View.INVISIBLE); //close menu
                final boolean pinchEnabled = ((ToggleButton) v).isChecked();
                host.gameContainer.pinchZoom = pinchEnabled;
                return;
            }

            case 0: { //zoom out
                PieceHolder board = host.puzzleBoard;
                // Zoom out steps down by 0.5 but never below 0.9. Below 1.0 the zoom is set at
                // once and then animated up to 1.0. Example: from 1.2 it becomes 0.7, is raised to
                // 0.9, set, and settles at 1.0; from 2.0 it animates to 1.5.
                float newZoom = board.zoom - 0.5f;
                newZoom = Math.max(newZoom, 0.9f);
                // The focus is put at 0.5 on both axes before zooming, the same as for the zoom-in
                // step.
                board.focusX = 0.5f;
                board.focusY = 0.5f;
                if (newZoom < 1.0f) {
                    board.setZoom(host, newZoom);
                    board.animateZoom(host, 1.0f);
                } else {
                    board.animateZoom(host, newZoom);
                }
                return;
            }

            case 1: { //leave game
                host.leaveGame();
                return;
            }

            case 2: { //zoom in
                PieceHolder board = host.puzzleBoard;
                float newZoom = board.zoom + 0.5f;
                // Zoom in steps up by 0.5, capped at maxZoomLimit. Past maxZoom the zoom is set at
                // once and then animated back to maxZoom. Example: at 2.0 with fit 2.2 and max 3
                // it jumps to 2.5 and settles at 2.2.
                newZoom = Math.min(newZoom, board.maxZoomLimit);
                board.focusX = 0.5f;
                board.focusY = 0.5f;
                if (newZoom > board.maxZoom) {
                    board.setZoom(host, newZoom);
                    newZoom = board.maxZoom;
                }
                board.animateZoom(host, newZoom);
                return;
            }

            case 3: { //fit to screen
                // Delegates the whole fit calculation to the board.
                host.puzzleBoard.fitToScreen(host);
            }
        }
    }

}

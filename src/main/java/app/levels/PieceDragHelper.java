/*
 * Handles drag-and-drop layout for jigsaw pieces: it sizes slots from screen density, lays out the
 * drawer of unplaced pieces, and snaps a dropped piece onto a neighbouring board piece. When a
 * touch starts on a piece, pickUpPiece turns raw screen coordinates into board coordinates through
 * toBoardCoordinates. It then records each linked piece's offset from the touch point and the
 * group's drag limits, and starts velocity tracking for drawer pieces. returnPieceToBox uses
 * computeInsertIndex to put a group back among the drawer pieces and then calls arrangePieces
 * again. The instance fields pieceSize, boardPadding and boxMargin are shared across these steps,
 * and initSizes overwrites the static SNAP_DISTANCE for every instance.
 */
package app.levels;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

import com.welnora.jigsaw.R;
import com.welnora.jigsaw.viewCustom.GameContainerView;

import java.util.ArrayList;

import app.util.ViewUtils;
import geometry.EdgeMatcher;
import model.PieceData;

public final class PieceDragHelper {
    /**
     * Raw touch coordinate along the drawer axis at pickup: raw X in portrait, raw Y otherwise. It
     * stays null until pickUpPiece runs.
     */
    public Float dragStart = null;
    public int edgeMargin;

    public int gapSize;
    public float boardPadding = 0;

    // Velocity tracker
    public VelocityTracker velocityTracker;

    /**
     * Static and therefore shared by all instances: trySnapToBorder accepts only border pairs
     * strictly closer than this, and initSizes resets it to 10 dp.
     */
    public static float SNAP_DISTANCE = 100;
    public final int orientation;
    public int pieceSize;
    public float scale = 1;

    // Available grid configurations
    public static final Dimensions[] GRID_SIZES = {
            new Dimensions(4, 3),
            new Dimensions(6, 4),
            new Dimensions(9, 6),
            new Dimensions(12, 8),
            new Dimensions(18, 12),
            new Dimensions(24, 16),
            new Dimensions(27, 18)
    };
    /**
     * Drawer thickness. arrangePieces reads it from gameBox (height in portrait, width otherwise)
     * only while it is still 0.
     */
    public int boxMargin = 0;
    /**
     * Drawer index from which pieces move one slot further along; Integer.MAX_VALUE leaves no gap.
     */
    public int boxLimit = Integer.MAX_VALUE;

    /**
     * initSizes sets boardPadding indirectly, and the line after it replaces that value with 32
     * dp.
     */
    public PieceDragHelper(final int orientation, Context context) {
        this.orientation = orientation;
        initSizes(context, 1);
        boardPadding = ViewUtils.dpToPx(context, 32);
    }

    /**
     * Sets the stacking order to unboxed pieces first, then the drawer view above them, then
     * drawer pieces on top of the drawer. It iterates over array copies of both lists.
     */
    public static void bringPiecesToFront(GameFragment fragment) {
        for (PieceView piece : fragment.pieces.toArray(new PieceView[0])) {
            if (!piece.pieceModel.inBox) {
                piece.bringToFront();
            }
        }

        fragment.gameBox.bringToFront();
        for (PieceView boxPiece : fragment.boxPieces.toArray(new PieceView[0])) {
            boxPiece.bringToFront();
        }
    }

    /**
     * Finds a board piece whose top-left lies within 0.75 of this piece's scaled base width and
     * that still has an unlinked border. For each free border of this piece it checks the
     * candidate's opposite border and keeps the closest pair under SNAP_DISTANCE that canConnect.
     * On a match it links the two borders, moves this piece's whole linked group next to the other
     * piece, merges the groups, checks for a win and returns true; otherwise it returns false.
     */
    public static boolean trySnapToBorder(final GameFragment fragment, final PieceView piece) {
        int originalX = (int) piece.getX(); // The original value of x
        int originalY = (int) piece.getY(); // The original value of y

        // Potential pieces to snap
        final ArrayList<PieceView> candidates = new ArrayList<>();
        final ArrayList<PieceView> pieces = fragment.pieces;

        // With a scaled base width of 100, borderWidth is 75, so a candidate's origin must lie
        // within 75 px on each axis; the bounds are exclusive.
        final int borderWidth = (int) (0.75f * piece.getWidthBaseScaled());

        final int maxX = originalX + borderWidth;
        final int minX = originalX - borderWidth;
        final int maxY = originalY + borderWidth;
        final int minY = originalY - borderWidth;

        // Finds all board pieces within the piece's range that still have a free border
        for (final PieceView other : pieces) {
            if (piece == other) continue;

            final float otherX = other.getX();
            final float otherY = other.getY();

            final boolean inRange = otherX > minX && otherX < maxX &&
                    otherY > minY && otherY < maxY;

            if (inRange) {
                boolean missingBorder = false;
                // Drawer pieces never become candidates, because missingBorder stays false for
                // them.
                if (!other.pieceModel.inBox) {
                    for (final Edge border : other.borders) {
                        if (border != null && border.linked == null) {
                            missingBorder = true;
                            break;
                        }
                    }
                }

                if (missingBorder) {
                    candidates.add(other);
                }
            }
        }

        final ArrayList<Edge> availableBorders = piece.getAvailableBorders(); // Free borders only

        // Nothing to connect, quick exit
        if (availableBorders.size() == 0) return false;
        if (candidates.size() == 0) return false;

        // Find the closest pair of borders that can connect
        Edge[] matchVector = new Edge[2];
        // Starting at SNAP_DISTANCE means only pairs strictly closer than it qualify; on equal
        // distances the first pair found wins.
        double minDistance = SNAP_DISTANCE;

        // For each free border of the piece
        for (Edge border : availableBorders) {
            if (border == null) continue;

            int opposite = border.getOppositeSide();

            // For each nearby piece
            for (final PieceView relatedPiece : candidates) {
                // Only the candidate's border on the side opposite this border can face it; the
                // pair is skipped if that border is absent or already linked.
                final Edge facing = relatedPiece.getBorderBySide(EdgeMatcher.toBorderIndex(opposite));
                if (facing == null || facing.linked != null) continue;

                double distance = Math.hypot(
                        border.edgeData.x - facing.edgeData.x,
                        border.edgeData.y - facing.edgeData.y
                );

                if (distance < minDistance && border.canConnect(facing)) {
                    minDistance = distance;
                    matchVector[0] = border;
                    matchVector[1] = facing;
                }
            }
        }

        if (matchVector[0] != null) {
            Edge otherBorder = matchVector[1];
            float dropX = otherBorder.piece.getX();
            float dropY = otherBorder.piece.getY();

            Edge ownBorder = matchVector[0];
            // The borders are linked before any piece moves; the layout below reads the matched
            // piece's position, which stays fixed.
            ownBorder.matchWith(otherBorder);

            // Layout
            int otherSide = otherBorder.getSide();
            float finalDx, finalDy;
            float originRealWidth, originRealHeight;

            PieceView ownPiece = ownBorder.piece;

            // At 90 or 270 degrees the cell's width and height trade places, so the offset uses
            // the on-screen size.
            if (ownPiece.pieceModel.rotation == 90 || ownPiece.pieceModel.rotation == 270) {
                originRealWidth = ownPiece.metrics.cellHeight;
                originRealHeight = ownPiece.metrics.cellWidth;
            } else {
                originRealWidth = ownPiece.metrics.cellWidth;
                originRealHeight = ownPiece.metrics.cellHeight;
            }

            // Compute the new position of ownBorder's piece next to the matched border
            final float GAP = 0f;
            // Side 1 puts ownPiece one ownPiece-height above the matched piece, side 2 one ownPiece-width to its
            // right, side 3 one height below, and any other side one width to its left.
            if (otherSide == 1) {
                finalDx = dropX - GAP;
                finalDy = dropY - originRealHeight;
            } else if (otherSide == 2) {
                finalDx = dropX + originRealWidth;
                finalDy = dropY - GAP;
            } else if (otherSide == 3) {
                finalDx = dropX - GAP;
                finalDy = dropY + originRealHeight;
            } else {
                finalDx = dropX - originRealWidth;
                finalDy = dropY - GAP;
            }

            // Group move
            float groupX = ownPiece.getX();
            float groupY = ownPiece.getY();
            // The group origin is read before the loop, so each piece keeps its offset from
            // ownPiece. A piece at (300,200), with ownPiece at (250,200) and target (100,50),
            // moves to (150,50).
            for (PieceView linked : ownPiece.linkedPieces) {
                float newX = linked.getX() - groupX + finalDx;
                float newY = linked.getY() - groupY + finalDy;
                linked.setX(newX);
                linked.setY(newY);
                // Keeps the border positions in step with the moved view; the distance checks
                // compare those positions.
                linked.positionBorders(newX, newY);
                linked.requestLayout();
                linked.invalidate();
            }

            // Group merge
            Edge.mergeGroups(ownPiece, otherBorder.piece);
            ownBorder.matchLinkedBorders();

            // A win is checked after every successful snap.
            JigsawBoardUtils.checkWin(fragment);

            return true;
        }

        return false;
    }

    /**
     * Places the drawer view at the board's bottom edge (portrait) or right edge (landscape),
     * allowing for pan and fit scale. It then lines drawer pieces up in slots pieceSize/fitScale
     * apart and mirrors the drawer's offset and inverse scale onto gameBoxZoom. The lazy boxMargin
     * setup runs even when the method then returns early for a released or destroyed fragment.
     */
    public final void arrangePieces(GameFragment fragment) {
        final int orientation = this.orientation;

        if (boxMargin == 0) {
            final View box = fragment.gameBox;
            boxMargin = orientation == Configuration.ORIENTATION_PORTRAIT ? box.getHeight() : box.getWidth();
        }

        if (fragment.released) {
            return;
        }

        if (fragment.destroyed) {
            return;
        }

        final float size = boxMargin;

        final ArrayList<PieceView> pieces = fragment.boxPieces;
        final PieceHolder board = fragment.puzzleBoard;

        // Box position in board coordinates
        final float boxScale = Math.max(board.getFitScale(), 1);
        // In portrait, offsetY = (viewHeight - size - size/3 - panY) / boxScale. With viewHeight
        // 1000, size 120, panY 0 and boxScale 1, that gives 1000 - 120 - 40 = 840.
        final float boxInset = size / 3;
        final float offsetY;
        if (board.orientation == Configuration.ORIENTATION_PORTRAIT) {
            offsetY = (-boxInset + board.viewHeight - size - board.panY) / boxScale;
        } else {
            offsetY = -board.panY / boxScale;
        }

        // Portrait pins the drawer to the left edge after undoing the pan; landscape places it
        // inset from the right edge in the same way as the Y offset in portrait.
        final float offsetX = (orientation == Configuration.ORIENTATION_PORTRAIT ? -board.panX : -boxInset + board.viewWidth - size - board.panX) / boxScale;

        fragment.gameBox.setY(offsetY);
        fragment.gameBox.setX(offsetX);

        // View.setZ does not exist below Lollipop, so there the stacking order is set with
        // bringToFront.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            fragment.gameBox.bringToFront();
        }

        final int drawerCount = pieces.size();

        final PieceBounds bounds = board.bounds;
        float fitScale = board.getFitScale();
        final float fullWidth = bounds.cellWidth + bounds.marginX * 2;

        float pieceScale;
        // Scales each piece so its base width plus both margins fills pieceSize. With pieceSize
        // 140, base 100 and margins 20, pieceScale = 1 / fit scale.
        pieceScale = pieceSize * 1f / fullWidth;
        pieceScale = pieceScale / fitScale;
        // Centres each bitmap in its slot: pieceSize 140, fitScale 1 and bitmapWidth 120 give an
        // inset of 10.
        float slotInsetX = (pieceSize / fitScale - bounds.bitmapWidth) * 0.5f;
        // Centres the bitmap across the drawer thickness: size 120, fitScale 1 and bitmapHeight
        // 100 give 60 - 50 = 10.
        float slotInsetY = size / fitScale / 2.0f - bounds.bitmapHeight / 2.0f;

        // Takes the larger of the remaining space and the previous padding, capped at edgeMargin.
        // Remaining 300, previous 84 and edgeMargin 84 give min(300, 84) = 84.
        boardPadding = Math.min(Math.max(getRemainingSpace(fragment), boardPadding), (float) this.edgeMargin);
        float padding = boardPadding / fitScale;

        final PieceLayer overPuzzle = PieceLayer.OVER_BOARD;
        final PieceLayer overBox = PieceLayer.OVER_BOX;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            for (int i = 0; i < drawerCount; ++i) {
                float slotOffset;

                final PieceView piece = pieces.get(i);
                if (piece == null) continue;

                piece.setScale(pieceScale);

                float x = slotInsetX + offsetX;

                // Pieces from index boxLimit on shift one slot further, leaving slot boxLimit
                // empty. With boxLimit 2, indices 0, 1 and 2 use slots 0, 1 and 3.
                int skip = i >= this.boxLimit ? 1 : 0;

                // x = slotInsetX + offsetX + (i + skip) * pieceSize/fitScale + padding. With inset
                // 10, offset 0, i 2, pieceSize 140, fitScale 1 and padding 84, x is 10 + 280 + 84
                // = 374.
                slotOffset = pieceSize / fitScale;
                slotOffset = slotOffset * (i + skip);
                x += slotOffset;
                x += padding;

                piece.setX(x);

                final PieceLayer pieceState = piece.pieceModel.state;
                // Pieces in the OVER_BOX or OVER_BOARD state keep their current Y; only pieces in
                // other states are aligned across the drawer.
                if (!((pieceState == overBox) || (pieceState == overPuzzle))) {
                    piece.setY(slotInsetY + offsetY);
                }
                // Records the list index i, not the slot index that includes the boxLimit skip.
                piece.setPositionInBox(i);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    piece.bringToFront();
                }
            }
        } else {
            for (int i = 0; i < drawerCount; ++i) {
                final PieceView piece = pieces.get(i);
                if (piece == null) continue;

                piece.setScale(pieceScale);

                final PieceLayer pieceState = piece.pieceModel.state;
                if (!(pieceState == overBox || pieceState == overPuzzle)) {
                    // Along the cross axis, landscape adds a gapSize/fitScale offset that portrait
                    // does not.
                    piece.setX(gapSize / fitScale + (slotInsetX + offsetX));
                }

                float y = slotInsetY + offsetY;
                final int skip = i >= this.boxLimit ? 1 : 0;
                y += pieceSize / fitScale * (skip + i);

                y += padding;

                piece.setY(y);
                piece.setPositionInBox(i);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    piece.bringToFront();
                }
            }
        }

        // gameBoxZoom takes the drawer's position and a 1/fitScale scale, so it cancels the board
        // zoom.
        fragment.gameBoxZoom.setY(offsetY);
        fragment.gameBoxZoom.setX(offsetX);

        View boxZoom = fragment.gameBoxZoom;
        float scale = 1 / fitScale;
        boxZoom.setScaleX(scale);
        fragment.gameBoxZoom.setScaleY(scale);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            fragment.gameBoxZoom.bringToFront();
        }
    }

    /**
     * Converts raw x/y coords to coords relative to the board container.
     */
    public static PointF toBoardCoordinates(final GameFragment fragment, final GameContainerView gameContainer, final RelativeLayout boardContainer, float rawX, float rawY) {
        // Treats the raw coordinates as relative to gameContainer, adds the container's screen
        // offset from the board, then divides by the fit scale. Container at (0,100), board at
        // (0,160), raw (50,300) and scale 2 give (25,120).
        int[] containerLocation;
        containerLocation = new int[2];
        final int[] boardLocation = new int[2];
        gameContainer.getLocationOnScreen(containerLocation);
        boardContainer.getLocationOnScreen(boardLocation);
        final float scale = fragment.puzzleBoard.getFitScale();
        float x = (containerLocation[0] - boardLocation[0] + rawX) / scale;
        float y = (containerLocation[1] - boardLocation[1] + rawY) / scale;
        return new PointF(x, y);
    }

    /**
     * Scans every entry and returns the last one whose pieceCount matches, or null if none
     * matches.
     */
    public static Dimensions findGridSize(final int pieceCount) {
        Dimensions found;
        found = null;
        for (final Dimensions size : GRID_SIZES) {
            if (size.pieceCount == pieceCount) found = size;
        }
        return found;
    }

    /**
     * For a drawer piece it cancels any running horizontal fling, clears or obtains the velocity
     * tracker and feeds it this event; a board piece plays the pickup sound instead. Each linked
     * piece then comes to the front, is marked as dragged, stores its offset from the touch point
     * and leaves its grid cell. Last, the group's bounding box becomes drag limits in
     * cornerPoints.
     */
    public final void pickUpPiece(GameFragment fragment, PieceView piece, float prevRawX, float prevRawY, final MotionEvent event) {
        Log.d("SARAZA", "pickUpPiece: " + piece.pieceModel.id);
        if (piece.pieceModel.inBox) {
            final PieceHolder board = fragment.puzzleBoard;
            final FlingScroller animation = board.horizontalFling;
            if (animation != null) {
                animation.cancel(fragment);
            }
            board.horizontalFling = null;

            // The existing tracker is cleared and reused rather than obtained again.
            if (this.velocityTracker != null) {
                this.velocityTracker.clear();
                Log.d("SARAZA", "resetVelocityTracker: RESETED!");
            } else {
                this.velocityTracker = VelocityTracker.obtain();
            }
            addVelocityMovement(event);
        } else {
            AudioController.getInstance().playSound(fragment.requireContext(), R.raw.pickup);
        }

        PointF coordinates = PieceDragHelper.toBoardCoordinates(
                fragment, fragment.gameContainer, fragment.boardContainer, prevRawX, prevRawY
        );

        float touchX = coordinates.x;
        float touchY = coordinates.y;

        // Start values of -2^31 and 2^31 make sure the first linked piece sets both the minimum
        // and the maximum.
        float maxX = -2147483648f;
        float maxY = -2147483648f;
        float minX = 2147483648f;
        float minY = 2147483648f;

        for (final PieceView linked : piece.linkedPieces) {
            linked.bringToFront();
            linked.pieceModel.state = piece.pieceModel.inBox ? PieceLayer.OVER_BOX : PieceLayer.OVER_BOARD;

            float x = linked.getX();
            float y = linked.getY();
            // deltaX and deltaY hold the offset from each piece's origin to the touch point, in
            // board coordinates.
            linked.deltaX = touchX - x;
            linked.deltaY = touchY - y;

            if (x > maxX) maxX = x;
            if (y > maxY) maxY = y;
            if (x < minX) minX = x;
            if (y < minY) minY = y;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                linked.setZ(2.0f);
            }

            if (fragment.pieceGrid != null) {
                PieceData data = linked.pieceModel;
                int row = data.gridX;
                int col;
                // gridX indexes the first array dimension and gridY the second; -1 means unplaced.
                // Picking a piece up frees its cell and marks it unplaced.
                if (row != -1 && (col = data.gridY) != -1) {
                    fragment.pieceGrid.cells[row][col] = null;
                    data.gridX = -1;
                    data.gridY = -1;
                }
            }

            linked.bringToFront();
            linked.requestLayout();
            linked.invalidate();
        }

        float marginX;
        float fullX;
        float marginY;
        float fullY;
        float snapXDistance;
        float snapYDistance;

        final PieceBounds bounds = piece.metrics;
        if (piece.getRotation() % 180 == 0) {
            float baseWidth = bounds.cellWidth;
            marginX = bounds.marginX;
            fullX = marginX * 2.0f + baseWidth;
            float baseHeight = bounds.cellHeight;
            marginY = bounds.marginY;
            fullY = marginY * 2.0f + baseHeight;
            // Gap from the bitmap edge to the cell's margin start: bitmapWidth 160, cellWidth 100
            // and marginX 20 give 80 - 50 - 20 = 10.
            snapXDistance = bounds.bitmapWidth / 2.0f - baseWidth / 2.0f - marginX;
            snapYDistance = bounds.bitmapHeight / 2.0f - baseHeight / 2.0f - marginY;
        } else {
            // Rotated by 90 or 270 degrees: width and height swap
            float baseWidth = bounds.cellWidth;
            marginY = bounds.marginX;
            fullY = marginY * 2.0f + baseWidth;
            float baseHeight = bounds.cellHeight;
            marginX = bounds.marginY;
            fullX = marginX * 2.0f + baseHeight;
            snapYDistance = bounds.bitmapHeight / 2.0f - baseWidth / 2.0f - marginY;
            snapXDistance = bounds.bitmapWidth / 2.0f - baseHeight / 2.0f - marginX;
        }

        // Drag limits of the group relative to the touch point: min x, max x, min y, max y
        piece.cornerPoints = new float[]{
                minX - touchX + snapXDistance + marginX,
                maxX - touchX + snapXDistance + fullX - marginX,
                minY - touchY + snapYDistance + marginY,
                maxY - touchY + snapYDistance + fullY - marginY
        };

        // Portrait drags are measured along X and landscape drags along Y, the same axis the
        // drawer runs along.
        dragStart = orientation == Configuration.ORIENTATION_PORTRAIT ? prevRawX : prevRawY;
    }

    /**
     * Moves a piece (and its links) from the board back into the drawer.
     */
    public final void returnPieceToBox(final GameFragment fragment, final PieceView piece) {
        // A piece already in the drawer is left alone.
        if (piece.pieceModel.inBox) {
            return;
        }

        // The index is taken from the piece's current position before the group's state changes.
        int index = computeInsertIndex(fragment, piece);

        // Linked pieces go in at consecutive indices, so the group stays together in its
        // linkedPieces order.
        for (PieceView linked : piece.linkedPieces) {
            linked.resetGroup();
            linked.setInBox(true);
            linked.setPieceState(PieceLayer.IN_BOX);

            fragment.boxPieces.add(index, linked);

            index++;
        }

        // Lays the drawer out again so the inserted pieces and everything after them move into
        // their slots.
        arrangePieces(fragment);
    }

    /**
     * Feeds a copy built from raw screen coordinates, so velocity stays in screen pixels even
     * while views move or scale. The copy is recycled right after it is added.
     */
    public final void addVelocityMovement(final MotionEvent event) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        // Copy the event using raw screen coordinates
        final MotionEvent copy = MotionEvent.obtain(
                event.getDownTime(),
                event.getEventTime(),
                event.getActionMasked(),
                event.getRawX(),
                event.getRawY(),
                event.getMetaState()
        );
        this.velocityTracker.addMovement(copy);
        copy.recycle();
    }

    /**
     * Drawer length along its axis minus one slot more than the piece count. Width 1000, 5 pieces
     * and pieceSize 140 give 1000 - 840 = 160; the result can be negative.
     */
    public final float getRemainingSpace(final GameFragment fragment) {
        int size = fragment.boxPieces.size();
        float boxLength;
        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            boxLength = fragment.gameBox.getWidth();
        } else {
            boxLength = fragment.gameBox.getHeight();
        }

        final float emptySpace = boxLength - (size + 1) * pieceSize;
        return emptySpace;
    }

    /**
     * Measures the piece's centre along the drawer axis from the drawer start less the padding,
     * divides by the slot size and rounds, clamping to [0, boxPieces.size()]. Centre 400, drawer
     * at 0, padding 84, fitScale 1 and slot 140 give 316 / 140 = 2.26, so index 2.
     */
    public final int computeInsertIndex(final GameFragment fragment, final PieceView piece) {
        float fitScale = fragment.puzzleBoard.getFitScale();
        float slotSize = pieceSize / fitScale;

        float pieceCenter;
        float boxPos;

        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            float midX = piece.getWidth() / 2.0f;
            pieceCenter = piece.getX() + midX;
            boxPos = fragment.gameBox.getX();
        } else {
            float midY = piece.getHeight() / 2.0f;
            pieceCenter = piece.getY() + midY;
            boxPos = fragment.gameBox.getY();
        }

        float insertPoint = pieceCenter - boxPos - boardPadding / fitScale;

        int insertIndex = Math.round(insertPoint / slotSize);

        int clampedMax = Math.min(insertIndex, fragment.boxPieces.size());

        return Math.max(clampedMax, 0);
    }

    /**
     * Scaled dp values are cut to int before conversion: scale 1.5 gives a 105 dp pieceSize, and
     * scale 0.5 gives a gapSize of 0. edgeMargin and SNAP_DISTANCE ignore scale.
     */
    public final void initSizes(Context context, final float scale) {
        this.scale = scale;

        pieceSize = ViewUtils.dpToPx(context, (int) (70f * scale));
        edgeMargin = ViewUtils.dpToPx(context, 32);
        ViewUtils.dpToPx(context, (int) (0f * scale));
        gapSize = ViewUtils.dpToPx(context, (int) (1f * scale));

        boxMargin = ViewUtils.dpToPx(context, (int) (scale * 80f));

        SNAP_DISTANCE = ViewUtils.dpToPx(context, 10);
    }

}

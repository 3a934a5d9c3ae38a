package app.levels;

import android.content.Context;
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

/**
 * Layout and drag geometry for pieces on the board and in the drawer box. With orientation 1,
 * drawer slots advance along x; any other value advances them along y.
 */
public final class PieceDragHelper {
    public Float dragStart = null;
    public int edgeMargin;

    public int gapSize;
    public float boardPadding = 0;

    // Velocity tracker
    public VelocityTracker velocityTracker;

    /**
     * Static, and every initSizes call sets it to 10 dp, so the last instance initialised decides
     * it for all.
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
    public int boxMargin = 0;
    /**
     * Drawer pieces at index boxLimit or above move one slot further, leaving an empty slot;
     * MAX_VALUE means no gap.
     */
    public int boxLimit = Integer.MAX_VALUE;

    public PieceDragHelper(final int orientation, Context context) {
        this.orientation = orientation;
        initSizes(context, 1);
        boardPadding = ViewUtils.dpToPx(context, 32);
    }

    /**
     * Loose board pieces go first, then the box, then the drawer pieces, so drawer pieces are
     * drawn above the box.
     */
    public static void bringPiecesToFront(GameFragment fragment) {
        for (PieceView p : fragment.pieces.toArray(new PieceView[0])) {
            if (!p.pieceModel.inBox) {
                p.bringToFront();
            }
        }

        fragment.gameBox.bringToFront();
        for (PieceView x_pendingPiece : fragment.pendingTasks.toArray(new PieceView[0])) {
            x_pendingPiece.bringToFront();
        }
    }

    /**
     * Candidates are other pieces outside the box, with at least one unlinked border, whose
     * top-left lies strictly within 0.75 of this piece's scaled width on both axes. For a width of
     * 100 that is a 75 px window around piece x and y.
     */
    public static boolean trySnapToBorder(final GameFragment fragment, final PieceView piece) {
        int originalX = (int) piece.getX(); // The original value of x
        int originalY = (int) piece.getY(); // The original value of y

        // Potential pieces to snap
        final ArrayList<PieceView> list = new ArrayList<>();
        final ArrayList<PieceView> pieces = fragment.pieces;

        final int borderWidth = (int) (0.75f * piece.getWidthBaseScaled());

        final int maxX = originalX + borderWidth;
        final int minX = originalX - borderWidth;
        final int maxY = originalY + borderWidth;
        final int minY = originalY - borderWidth;

        // Finds all board pieces within the piece's range that still have a free border
        for (final PieceView x_nextPiece : pieces) {
            if (piece == x_nextPiece) continue;

            final float currentIteratorX = x_nextPiece.getX();
            final float currentIteratorY = x_nextPiece.getY();

            final boolean inRange = currentIteratorX > minX && currentIteratorX < maxX &&
                    currentIteratorY > minY && currentIteratorY < maxY;

            if (inRange) {
                boolean missingBorder = false;
                if (!x_nextPiece.pieceModel.inBox) {
                    for (final Edge border : x_nextPiece.borders) {
                        if (border != null && border.linked == null) {
                            missingBorder = true;
                            break;
                        }
                    }
                }

                if (missingBorder) {
                    list.add(x_nextPiece);
                }
            }
        }

        final ArrayList<Edge> availableBorders = piece.getAvailableBorders(); // Free borders only

        // Nothing to connect, quick exit
        if (availableBorders.size() == 0) return false;
        if (list.size() == 0) return false;

        // Find the closest pair of borders that can connect
        Edge[] matchVector = new Edge[2];
        // Only pairs closer than SNAP_DISTANCE count; the nearest wins, and a tie keeps the pair
        // found first.
        double dist = SNAP_DISTANCE;

        // For each free border of the piece
        for (Edge x_current : availableBorders) {
            if (x_current == null) continue;

            int opposite = x_current.getOppositeSide();

            // For each nearby piece
            for (final PieceView relatedPiece : list) {
                final Edge t = relatedPiece.getBorderBySide(EdgeMatcher.toBorderIndex(opposite));
                if (t == null || t.linked != null) continue;

                double d = Math.hypot(
                        x_current.edgeData.x - t.edgeData.x,
                        x_current.edgeData.y - t.edgeData.y
                );

                if (d < dist && x_current.canConnect(t)) {
                    dist = d;
                    matchVector[0] = x_current;
                    matchVector[1] = t;
                }
            }
        }

        if (matchVector[0] != null) {
            Edge t1 = matchVector[1];
            float dropX = t1.piece.getX();
            float dropY = t1.piece.getY();

            Edge t0 = matchVector[0];
            t0.matchWith(t1);

            // Layout
            int tSide = t1.getSide();
            float finalDx, finalDy;
            float originRealWidth, originRealHeight;

            PieceView a0 = t0.piece;

            // At 90 or 270 degrees the piece's width and height swap for placement.
            if (a0.pieceModel.rotation == 90 || a0.pieceModel.rotation == 270) {
                originRealWidth = a0.metrics.cellHeight;
                originRealHeight = a0.metrics.cellWidth;
            } else {
                originRealWidth = a0.metrics.cellWidth;
                originRealHeight = a0.metrics.cellHeight;
            }

            // Compute the new position of t0's piece next to the matched border
            final float GAP = 0f;
            // Side 1 puts a0 one a0-height above the matched piece, side 2 one a0-width to its
            // right, side 3 one height below, and any other side one width to its left.
            if (tSide == 1) {
                finalDx = dropX - GAP;
                finalDy = dropY - originRealHeight;
            } else if (tSide == 2) {
                finalDx = dropX + originRealWidth;
                finalDy = dropY - GAP;
            } else if (tSide == 3) {
                finalDx = dropX - GAP;
                finalDy = dropY + originRealHeight;
            } else {
                finalDx = dropX - originRealWidth;
                finalDy = dropY - GAP;
            }

            // Group move
            float groupX = a0.getX();
            float groupY = a0.getY();
            for (PieceView linked : a0.linkedPieces) {
                float newX = linked.getX() - groupX + finalDx;
                float newY = linked.getY() - groupY + finalDy;
                linked.setX(newX);
                linked.setY(newY);
                linked.positionBorders(newX, newY);
                linked.requestLayout();
                linked.invalidate();
            }

            // Group merge
            Edge.mergeGroups(a0, t1.piece);
            t0.matchLinkedBorders();

            android.support.v4.media.JigsawBoardUtils.checkWin(fragment);

            return true;
        }

        return false;
    }

    /**
     * Places the drawer box at the visible board edge and lays the pending pieces in a row inside
     * it. boxMargin is measured before the early returns, so a blocked or destroyed fragment still
     * sets it.
     */
    public final void arrangePieces(GameFragment fragment) {
        final int orientation = this.orientation;

        if (boxMargin == 0) {
            final View box = fragment.gameBox;
            boxMargin = orientation == 1 ? box.getHeight() : box.getWidth();
        }

        if (fragment.released) {
            return;
        }

        if (fragment.destroyed) {
            return;
        }

        final float size = boxMargin;

        final ArrayList<PieceView> pieces = fragment.pendingTasks;
        final PieceHolder board = fragment.puzzleBoard;

        // Box position in board coordinates
        final float sFactor = Math.max(board.getFitScale(), 1);
        final float s5 = size / 3;
        final float offsetY;
        if (board.orientation == 1) {
            offsetY = (-s5 + board.viewHeight - size - board.panY) / sFactor;
        } else {
            offsetY = -board.panY / sFactor;
        }

        final float s6 = Math.max(board.getFitScale(), 1);
        final float offsetX = (orientation == 1 ? -board.panX : -s5 + board.viewWidth - size - board.panX) / s6;

        fragment.gameBox.setY(offsetY);
        fragment.gameBox.setX(offsetX);

        // setZ needs API 21, so on older versions draw order comes from bringToFront alone.
        if (Build.VERSION.SDK_INT < 21) {
            fragment.gameBox.bringToFront();
        }

        final int drawerCount = pieces.size();

        final PieceHolder board_1 = fragment.puzzleBoard;
        final PieceBounds sSizeBase = board_1.bounds;
        float sFactor_2 = board_1.getFitScale();
        final float sSize = sSizeBase.cellWidth + sSizeBase.marginX * 2;

        float s;
        // Scales each piece so its base width plus both margins fills pieceSize. With pieceSize
        // 140, base 100 and margins 20, s = 1 / fit scale.
        s = pieceSize * 1f / sSize;
        s = s / sFactor_2;
        float s2 = (pieceSize / sFactor_2 - sSizeBase.bitmapWidth) * 0.5f;
        float s21 = size / sFactor_2 / 2.0f - sSizeBase.bitmapHeight / 2.0f;

        // Kept at or below edgeMargin; it grows toward the box's free space but never drops below
        // its previous value capped at edgeMargin.
        boardPadding = Math.min(Math.max(getRemainingSpace(fragment), boardPadding), (float) this.edgeMargin);
        float p = boardPadding / sFactor_2;

        final PieceLayer overPuzzle = PieceLayer.OVER_BOARD;
        final PieceLayer overBox = PieceLayer.OVER_BOX;

        if (orientation == 1) {
            for (int i = 0; i < drawerCount; ++i) {
                float ps;

                final PieceView piece = pieces.get(i);
                if (piece == null) continue;

                piece.setScale(s);

                float x = s2 + offsetX;

                int n = i >= this.boxLimit ? 1 : 0;

                ps = pieceSize / sFactor_2;
                ps = ps * (i + n);
                x += ps;
                x += p;

                piece.setX(x);

                final PieceLayer pieceState = piece.pieceModel.state;
                // Pieces held over the box or the board keep their cross-axis position; only their
                // slot along the row is set.
                if (!((pieceState == overBox) || (pieceState == overPuzzle))) {
                    piece.setY(s21 + offsetY);
                }
                piece.setPositionInBox(i);

                if (Build.VERSION.SDK_INT < 21) {
                    piece.bringToFront();
                }
            }
        } else {
            for (int i2 = 0; i2 < drawerCount; ++i2) {
                final PieceView piece = pieces.get(i2);
                if (piece == null) continue;

                piece.setScale(s);

                final PieceLayer pieceState2 = piece.pieceModel.state;
                if (!(pieceState2 == overBox || pieceState2 == overPuzzle)) {
                    piece.setX(gapSize / sFactor_2 + (s2 + offsetX));
                }

                float yi = s21 + offsetY;
                final int indexToMax = i2 >= this.boxLimit ? 1 : 0;
                yi += pieceSize / sFactor_2 * (indexToMax + i2);

                yi += p;

                piece.setY(yi);
                piece.setPositionInBox(i2);

                if (Build.VERSION.SDK_INT < 21) {
                    piece.bringToFront();
                }
            }
        }

        // The zoom overlay follows the box and scales by 1 / fit scale.
        fragment.gameBoxZoom.setY(offsetY);
        fragment.gameBoxZoom.setX(offsetX);

        View boxZoom = fragment.gameBoxZoom;
        float scale = 1 / sFactor_2;
        boxZoom.setScaleX(scale);
        fragment.gameBoxZoom.setScaleY(scale);

        if (Build.VERSION.SDK_INT < 21) {
            fragment.gameBoxZoom.bringToFront();
        }
    }

    /**
     * Converts raw x/y coords to coords relative to the board container.
     */
    public static PointF toBoardCoordinates(final GameFragment fragment, final GameContainerView gameContainer, final RelativeLayout boardContainer, float rawX, float rawY) {
        int[] t1;
        t1 = new int[2];
        final int[] a1 = new int[2];
        gameContainer.getLocationOnScreen(t1);
        boardContainer.getLocationOnScreen(a1);
        final float s = fragment.puzzleBoard.getFitScale();
        float bx = (t1[0] - a1[0] + rawX) / s;
        float by = (t1[1] - a1[1] + rawY) / s;
        return new PointF(bx, by);
    }

    /**
     * Returns the last matching entry, or null when no configuration has that piece count.
     */
    public static Dimensions findGridSize(final int pieceCount) {
        Dimensions s;
        s = null;
        for (final Dimensions r : GRID_SIZES) {
            if (r.pieceCount == pieceCount) s = r;
        }
        return s;
    }

    /**
     * Only a pickup from the box resets velocity tracking; a board pickup plays a sound. Each
     * linked piece stores its offset from the touch point and gives up its grid cell.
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

            if (this.velocityTracker != null) {
                this.velocityTracker.clear();
                Log.d("SARAZA", "resetVelocityTracker: RESETED!");
            } else {
                this.velocityTracker = VelocityTracker.obtain();
            }
            addVelocityMovement(event);
        } else {
            AudioController.getInstance().playSound(fragment.O(), R.raw.pickup);
        }

        PointF coordinates = PieceDragHelper.toBoardCoordinates(
                fragment, fragment.gameContainer, fragment.boardContainer, prevRawX, prevRawY
        );

        float touchX = coordinates.x;
        float touchY = coordinates.y;

        // Start values lie beyond any real coordinate, so the first piece sets both bounds.
        float maxX = -2147483648f;
        float maxY = -2147483648f;
        float minX = 2147483648f;
        float minY = 2147483648f;

        for (final PieceView i : piece.linkedPieces) {
            i.bringToFront();
            i.pieceModel.state = piece.pieceModel.inBox ? PieceLayer.OVER_BOX : PieceLayer.OVER_BOARD;

            float x = i.getX();
            float y = i.getY();
            i.deltaX = touchX - x;
            i.deltaY = touchY - y;

            if (x > maxX) maxX = x;
            if (y > maxY) maxY = y;
            if (x < minX) minX = x;
            if (y < minY) minY = y;

            if (Build.VERSION.SDK_INT >= 21) {
                i.setZ(2.0f);
            }

            if (fragment.pieceGrid != null) {
                PieceData data = i.pieceModel;
                int row = data.gridX;
                int col;
                if (row != -1 && (col = data.gridY) != -1) {
                    fragment.pieceGrid.cells[row][col] = null;
                    data.gridX = -1;
                    data.gridY = -1;
                }
            }

            i.bringToFront();
            i.requestLayout();
            i.invalidate();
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

        // Only the coordinate along the drawer axis is kept.
        dragStart = orientation == 1 ? prevRawX : prevRawY;
    }

    /**
     * Moves a piece (and its links) from the board back into the drawer.
     */
    public final void returnPieceToBox(final GameFragment fragment, final PieceView piece) {
        // A piece already in the box is left alone. Linked pieces go in at consecutive indexes, so
        // the group stays together in the drawer.
        if (piece.pieceModel.inBox) {
            return;
        }

        int index = computeInsertIndex(fragment, piece);

        for (PieceView i : piece.linkedPieces) {
            i.resetGroup();
            i.setInBox(true);
            i.setPieceState(PieceLayer.IN_BOX);

            fragment.pendingTasks.add(index, i);

            index++;
        }

        arrangePieces(fragment);
    }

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
     * Box length left after room for one more piece than are pending. A box of 800, 5 pending
     * pieces and pieceSize 100 leave 200; the result can be negative.
     */
    public final float getRemainingSpace(final GameFragment fragment) {
        int size = fragment.pendingTasks.size();
        float bs;
        if (this.orientation == 1) {
            bs = fragment.gameBox.getWidth();
        } else {
            bs = fragment.gameBox.getHeight();
        }

        final float emptySpace = bs - (size + 1) * pieceSize;
        return emptySpace;
    }

    /**
     * Slot index of the piece centre along the box axis, in steps of pieceSize / fit scale,
     * clamped to 0 through the pending count. A centre 350 past the box start, with no padding and
     * a step of 100, gives round(3.5) = 4.
     */
    public final int computeInsertIndex(final GameFragment fragment, final PieceView piece) {
        float fitScale = fragment.puzzleBoard.getFitScale();
        float h = pieceSize / fitScale;

        float pieceCenter;
        float boxPos;

        if (this.orientation == 1) {
            float midX = piece.getWidth() / 2.0f;
            pieceCenter = piece.getX() + midX;
            boxPos = fragment.gameBox.getX();
        } else {
            float midY = piece.getHeight() / 2.0f;
            pieceCenter = piece.getY() + midY;
            boxPos = fragment.gameBox.getY();
        }

        float insertPoint = pieceCenter - boxPos - boardPadding / fitScale;

        int insertIndex = Math.round(insertPoint / h);

        int clampedMax = Math.min(insertIndex, fragment.pendingTasks.size());

        return Math.max(clampedMax, 0);
    }

    public final void initSizes(Context context, final float scale) {
        // Piece, gap and box sizes follow scale; edgeMargin and SNAP_DISTANCE do not.
        this.scale = scale;

        pieceSize = ViewUtils.dpToPx(context, (int) (70f * scale));
        edgeMargin = ViewUtils.dpToPx(context, 32);
        ViewUtils.dpToPx(context, (int) (0f * scale));
        gapSize = ViewUtils.dpToPx(context, (int) (1f * scale));

        boxMargin = ViewUtils.dpToPx(context, (int) (scale * 80f));

        SNAP_DISTANCE = ViewUtils.dpToPx(context, 10);
    }

}

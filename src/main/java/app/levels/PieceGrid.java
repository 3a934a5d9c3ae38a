package app.levels;

import android.graphics.Point;

/**
 * Occupancy table indexed [column][row]; an empty cell is null. Indices are one above board cell
 * coordinates: snapPiece adds 1 before every lookup and subtracts 1 afterwards.
 */
public final class PieceGrid {
    public final PieceView[][] cells;
    public final float originX, originY,
            paddingX, paddingY;// For centered offset


    /// Calculates where a piece should snap to and moves it, with its linked pieces, to that grid location
    public final void snapPiece(GameFragment gameFragment, PieceView piece) {
        final float panX = gameFragment.puzzleBoard.panX;
        final float panY = gameFragment.puzzleBoard.panY;

        // STEP 1: Calculate how piece is centered in its bounds
        float marginX, marginY, compensateX, compensateY;

        // Rotations are taken as multiples of 90. Any angle that is not a multiple of 180 gets the
        // swapped-axis branch.
        if (piece.getRotation() % 180f == 0f) {
            // At 0° or 180° the metrics keep their axes
            marginY = piece.metrics.marginY;
            marginX = piece.metrics.marginX;
            // Worked example: pieceWidth 140, cellWidth 100 and marginX 20 give 70 - 50 - 20 = 0,
            // so desiredX = x + 20.
            compensateX = piece.metrics.bitmapWidth / 2f - piece.metrics.cellWidth / 2f - marginX;
            compensateY = piece.metrics.bitmapHeight / 2f - piece.metrics.cellHeight / 2f - marginY;
        } else {
            // At 90° or 270° the margins and cell sizes swap their axes
            marginX = piece.metrics.marginY;
            marginY = piece.metrics.marginX;
            compensateY = piece.metrics.bitmapHeight / 2f - piece.metrics.cellWidth / 2f - marginY;
            compensateX = piece.metrics.bitmapWidth / 2f - piece.metrics.cellHeight / 2f - marginX;
        }

        final float desiredX = piece.getX() + compensateX + marginX;
        final float desiredY = piece.getY() + compensateY + marginY;

        // STEP 2: Calculate movement delta for snapping to grid

        // Calculate how far piece needs to move horizontally
        float deltaX = desiredX - piece.getX();
        // Calculate how far piece needs to move vertically
        float deltaY = desiredY - piece.getY();

        // STEP 3: Calculate grid positioning
        // Get the current zoomed content size
        int zoomedSize = gameFragment.puzzleBoard.contentSize;

        // Calculate offset to center content in view
        float offsetX = (gameFragment.puzzleBoard.viewWidth - zoomedSize) / 2f;
        float offsetY = (gameFragment.puzzleBoard.viewHeight - zoomedSize) / 2f;

        // Calculate grid coordinates (column/row)
        int gridX = Math.round((desiredX - offsetX + panX) / gameFragment.puzzleBoard.bounds.cellWidth);
        int gridY = Math.round((desiredY - offsetY + panY) / gameFragment.puzzleBoard.bounds.cellHeight);

        // STEP 4: Find nearest available position if needed
        if (!canPlace(gridX + 1, gridY + 1, piece)) {
            Point nearestPoint = findNearestAvailablePosition(gridX + 1, gridY + 1, piece);
            gridX = nearestPoint.x - 1;
            gridY = nearestPoint.y - 1;
        }

        // STEP 5: Place piece in grid and update visual position
        // Mark grid cell as occupied
        gameFragment.pieceGrid.setPiece(gridX + 1, gridY + 1, piece);

        // Get cell dimensions for precise positioning
        PieceBounds bounds = gameFragment.puzzleBoard.bounds;

        float finalX = (gridX * bounds.cellWidth);
        float finalY = (gridY * bounds.cellHeight);

        // Convert the grid position back to view coordinates
        finalX = finalX - deltaX + offsetX - panX;
        finalY = finalY - deltaY + offsetY - panY;

        // STEP 6: Update all linked pieces (for grouped pieces)
        // Keep track of original position
        float originalX = piece.getX();
        float originalY = piece.getY();
        // Process each piece in the group
        for (PieceView linkedPiece : piece.linkedPieces) {
            // Offsets are measured from originalX/Y, which are read before the loop, so moving the
            // main piece mid-loop does not skew later offsets.
            linkedPiece.deltaX = originalX - linkedPiece.getX();
            linkedPiece.deltaY = originalY - linkedPiece.getY();
            // Calculate new position for linked piece
            float newX = finalX - linkedPiece.deltaX;
            float newY = finalY - linkedPiece.deltaY;
            linkedPiece.setX(newX);
            linkedPiece.setY(newY);

            linkedPiece.positionBorders(newX, newY);

            // Update grid occupation for linked piece
            gameFragment.pieceGrid.updatePieceInGrid(piece, linkedPiece);

            // Trigger layout update for linked piece
            linkedPiece.requestLayout();
            linkedPiece.invalidate(); // Ensure the piece is redrawn
        }
    }

    /**
     * Takes grid indices (board cell + 1). Every group member must land inside the table on a cell
     * with no occupant at all, including pieces of the same group.
     */
    public final boolean canPlace(int gridX, int gridY, PieceView piece) {
        // Check if all pieces in the group can fit
        for (PieceView p : piece.linkedPieces) {
            // Calculate where this piece should go in grid coordinates

            final int dx = Math.round((p.getX() - piece.getX()) / piece.metrics.cellWidth);
            final int dy = Math.round((p.getY() - piece.getY()) / piece.metrics.cellHeight);

            final int targetX = gridX + dx;
            final int targetY = gridY + dy;

            // Check if position is valid in grid
            if (targetX < 0 || targetY < 0 ||
                    targetX >= cells.length ||
                    targetY >= cells[0].length) {
                return false;
            }

            // Check if position is occupied
            if (cells[targetX][targetY] != null) {
                return false;
            }
        }
        return true;
    }

    public PieceGrid(PieceHolder board) {
        PieceBounds bounds = board.bounds;
        // Grid dimensions with one extra cell per axis
        int cols = (int) Math.ceil(board.contentSize / bounds.cellWidth) + 1;
        int rows = (int) Math.ceil(board.contentSize / bounds.cellHeight) + 1;

        // Same centring offset as offsetX in snapPiece. originX/Y record the pan at construction.
        paddingX = (board.viewWidth - board.contentSize) / 2f;
        paddingY = (board.viewHeight - board.contentSize) / 2f;


        this.cells = new PieceView[cols][rows];
        // Initial pan values
        originX = board.panX;
        originY = board.panY;
    }

    /**
     * An out-of-range position reads the same as an empty cell.
     */
    public final PieceView getPiece(int x, int y) {
        if (x < 0 || y < 0 || x >= cells.length || y >= cells[0].length) {
            return null;
        }
        return cells[x][y];
    }

    /**
     * Out-of-range writes are ignored, and the piece's gridX/gridY then stay unchanged.
     */
    public final void setPiece(int x, int y, PieceView piece) {
        if (x >= 0 && y >= 0 && x < cells.length && y < cells[0].length) {
            cells[x][y] = piece;
            piece.pieceModel.gridX = x;
            piece.pieceModel.gridY = y;
        }
    }

    /**
     * Only eight probes per ring are tried (corners and edge midpoints, top-left first); other
     * cells in the ring are never tried. Worked example: x 3 and y 2 in an 8×8 table give
     * maxRadius max(3, 5, 2, 6) = 6, so radii 1 to 5 are scanned.
     */
    private Point findNearestAvailablePosition(int x, int y, PieceView piece) {
        // Try to find empty position in increasing radius
        int maxRadius = Math.max(Math.max(x, cells.length - x), Math.max(y, cells[0].length - y));

        // Check the corners and edge midpoints of expanding squares
        for (int radius = 1; radius < maxRadius; radius++) {
            int left = x - radius;
            int top = y - radius;
            int right = x + radius;
            int bottom = y + radius;
            if (canPlace(left, top, piece)) {
                return new Point(left, top);
            }
            if (canPlace(x, top, piece)) {
                return new Point(x, top);
            }
            if (canPlace(right, top, piece)) {
                return new Point(right, top);
            }
            if (canPlace(left, y, piece)) {
                return new Point(left, y);
            }
            if (canPlace(right, y, piece)) {
                return new Point(right, y);
            }
            if (canPlace(left, bottom, piece)) {
                return new Point(left, bottom);
            }
            if (canPlace(x, bottom, piece)) {
                return new Point(x, bottom);
            }
            if (canPlace(right, bottom, piece)) {
                return new Point(right, bottom);
            }
        }

        // Thrown when no probe fits; snapPiece does not catch it.
        throw new ArithmeticException();
    }

    /**
     * The linked piece is stored at the main piece's cell minus its offset in cells from main; the
     * main piece itself is skipped. The offset is the one taken before the move (deltaX/Y), as main
     * may not have been moved yet.
     */
    private void updatePieceInGrid(PieceView main, PieceView linked) {
        if (main != linked) {
            int dx = Math.round(linked.deltaX / main.metrics.cellWidth);
            int dy = Math.round(linked.deltaY / main.metrics.cellHeight);
            setPiece(main.pieceModel.gridX - dx,
                    main.pieceModel.gridY - dy, linked);
        }
    }
}

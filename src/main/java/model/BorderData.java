/*
 * A plain holder for one side of a piece. Its identity fields are final, while matchedFitId and
 * the anchor x and y start as null and 0 and change as the board is played.
 */
package model;

import app.levels.BorderType;

/**
 * The saved model of one side of a piece. side is 1 top, 2 right, 3 bottom, 4 left; x and y are the
 * anchor of the side on the board.
 */
public final class BorderData {
    public final int side;
    // Both sides of one cut share this id.
    public final int fitId;
    /**
     * The piece that owns this side; the saved border rows are matched back to their piece by this
     * id.
     */
    public final int pieceId;
    // The piece across this side.
    public final Integer neighbourId;
    public final BorderType borderType;
    // The fitId of the joined side; null while the side is open.
    public Integer matchedFitId;
    public float x;
    public float y;

    public BorderData(int side, int fitId, int pieceId, Integer neighbourId, BorderType borderType) {
        this.side = side;
        this.fitId = fitId;
        this.pieceId = pieceId;
        this.neighbourId = neighbourId;
        this.borderType = borderType;
    }

    /**
     * The stored connected flag is not restored: the joins are rebuilt from the piece groups.
     */
    public BorderData(int side, int fitId, int pieceId, Integer neighbourId, BorderType borderType, int connected) {
        // Delegates to the first constructor, so both constructors leave matchedFitId null and the
        // anchor at 0, 0.
        this(side, fitId, pieceId, neighbourId, borderType);
    }
}

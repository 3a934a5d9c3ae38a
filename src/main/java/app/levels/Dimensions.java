/*
 * Immutable grid size with pieceCount derived once, so a 4 by 6 grid holds 24 pieces.
 */
package app.levels;

/**
 * The grid of a level size: width columns by height rows, pieceCount pieces.
 */
public final class Dimensions {
    public final int width;
    public final int height;
    public final int pieceCount;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
        this.pieceCount = width * height;
    }
}

/*
 * Plain data holder with no behaviour. Every field is a public float that stays 0 until set, so
 * readers must run after the geometry has been computed.
 */
package app.levels;

/**
 * Piece geometry shared by every piece of a level. The cell and margins are board pixels; the
 * bitmap and source sizes are pixels of the piece image.
 */
public final class PieceBounds {
    // One board cell, the piece without its tabs.
    public float cellWidth;
    public float cellHeight;
    // Room for the tabs on each side of the cell.
    public float marginX;
    public float marginY;
    // Shadow offset of a piece lying down, and of a lifted one.
    public float inBoardSize;
    public float overBoxSize;
    // Cell and margins in image pixels, as the piece outline is drawn.
    public float sourceWidth;
    public float sourceHeight;
    public float sourceMarginX;
    public float sourceMarginY;
    // Size of a piece image, and its centre (the scale pivot).
    public float bitmapWidth;
    public float bitmapHeight;
    /**
     * Nothing here ties the fields together; for example, offsetX is not derived from bitmapWidth,
     * so each field must be set on its own.
     */
    public float offsetX;
    public float offsetY;
}

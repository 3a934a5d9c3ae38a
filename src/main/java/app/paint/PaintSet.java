/*
 * Immutable holder that keeps the three Paint references passed in rather than copying them, so
 * changing one paint changes it for every piece using the set.
 */
package app.paint;

import android.graphics.Paint;

import app.levels.PieceHolder;

/**
 * The three paints every piece of a board shares: the fill of its shadow sides, and the two
 * strokes drawn over the image along its outline.
 */
public final class PaintSet {
    public final Paint fillPaint;
    public final Paint selectionPaint;
    public final Paint strokePaint;

    public PaintSet(PieceHolder board, Paint fillPaint, Paint selectionPaint, Paint strokePaint) {
        this.fillPaint = fillPaint;
        this.selectionPaint = selectionPaint;
        this.strokePaint = strokePaint;
    }
}

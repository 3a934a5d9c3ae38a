/*
 * Turns a piece's edge shapes into android.graphics.Path outlines. appendEdge places one EdgeShape
 * on its side of the cell and traces it with lines or cubic curves. createPaths calls it once per
 * side to build closed wedges from the cell centre.
 */
package app.drawing;

import android.graphics.Path;
import android.graphics.PointF;

import app.levels.BorderType;
import app.levels.EdgeShape;

/**
 * The outline of one piece: its four edge shapes in the order top, right, bottom, left. All
 * coordinates are in the piece bitmap, whose cell of w x h sits inside margins mx and my.
 */
public final class PieceShape {
    public final EdgeShape[] edges;

    public PieceShape(EdgeShape[] edges) {
        this.edges = edges;
    }

    /**
     * Appends one edge at its side of the cell, shifted by dx and dy. Top and right run forward,
     * bottom and left backwards, so the sides in order trace the outline clockwise. moveToStart
     * begins a new contour at the edge's first point, otherwise a line leads there; close closes
     * the contour afterwards.
     */
    public static void appendEdge(EdgeShape edge, Path path, int w, int h, float mx, float my, float dx, float dy, boolean moveToStart, boolean close) {
        int side = edge.orientation;
        // Only the right side (2) is shifted by w, and only the bottom (3) by h. Top and left
        // start at the cell corner, so each edge's points are relative to the corner its side
        // starts from.
        float originX = (side == 2 ? w : 0) + mx + dx;
        float originY = (side == 3 ? h : 0) + my + dy;
        boolean reversed = side == 3 || side == 4;
        PointF[] points = edge.points;
        PointF start = points[reversed ? points.length - 1 : 0];
        if (moveToStart) {
            path.moveTo(start.x + originX, start.y + originY);
        } else {
            path.lineTo(start.x + originX, start.y + originY);
        }
        for (int i = 1; i < points.length; i++) {
            // Control arrays are indexed by a segment's forward end point; walking backwards swaps
            // the two controls so the curve is retraced.
            int segment = reversed ? points.length - i : i;
            // With 4 points reversed, i = 1 gives segment 3 and end point 2, and i = 3 gives
            // segment 1 and end point 0. The walk therefore finishes at the edge's forward start.
            PointF end = points[reversed ? segment - 1 : segment];
            // A neutral edge is drawn as straight segments between its points. Other polarities
            // read both control arrays at every segment index from 1 up.
            if (edge.polarity == BorderType.NEUTRAL) {
                path.lineTo(end.x + originX, end.y + originY);
            } else {
                PointF first = reversed ? edge.rightControls[segment] : edge.leftControls[segment];
                PointF second = reversed ? edge.leftControls[segment] : edge.rightControls[segment];
                path.cubicTo(first.x + originX, first.y + originY, second.x + originX, second.y + originY,
                        end.x + originX, end.y + originY);
            }
        }
        if (close) {
            path.close();
        }
    }

    /**
     * One closed path per side, running from the cell centre along that edge and back, shifted by
     * dx and dy. Filled together they make the shadow of the whole piece; leaving one out leaves
     * that side without a shadow.
     */
    public Path[] createPaths(float dx, float dy, float w, float h, float mx, float my) {
        Path[] paths = new Path[edges.length];
        for (int i = 0; i < edges.length; i++) {
            paths[i] = new Path();
            // The wedge begins at the centre. Because appendEdge gets moveToStart false, a line
            // joins the centre to the edge, and close draws the line back.
            paths[i].moveTo(w / 2F + mx + dx, h / 2F + my + dy);
            // The float size is truncated here, so a cell of 40.7 places the right and bottom
            // edges at 40.
            appendEdge(edges[i], paths[i], (int) w, (int) h, mx, my, dx, dy, false, true);
        }
        return paths;
    }
}

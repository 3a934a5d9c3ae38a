/*
 * Models one side of a jigsaw piece as vertices joined either by straight lines or by cubic bezier
 * segments. A neutral edge is a two-point line of length step along x or y; any other edge gets
 * nine random vertices forming a tab sized by step and bump, each segment with two control points,
 * and mirrorControls then turns the shape to match orientation and polarity. inverse builds the
 * neighbor's view of the same edge sharing the point arrays, translate shifts all points in place,
 * and toPath turns the shape into an Android Path.
 */
package app.levels;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.Random;

public final class EdgeShape {
    /**
     * points[i] for i of 1 and up is reached from points[i - 1] with leftControls[i] and
     * rightControls[i] as its two control points; slot 0 of both control arrays stays null.
     */
    public PointF[] points;
    public PointF[] leftControls;
    public PointF[] rightControls;
    public final int id;
    /**
     * Neutral edges treat 1 and 3 as horizontal and every other value as vertical.
     */
    public int orientation;
    public BorderType polarity;
    /**
     * The arrays are stored as given, so any EdgeShape built from them, such as the result of
     * inverse, shares the same PointF objects.
     */
    public EdgeShape(int id, int orientation, BorderType polarity, PointF[] points, PointF[] leftControls, PointF[] rightControls) {
        this.id = id;
        this.orientation = orientation;
        this.polarity = polarity;
        this.points = points;
        this.leftControls = leftControls;
        this.rightControls = rightControls;
    }

    public EdgeShape(int id, Random rand, int orientation, BorderType polarity, float step, int bump) {
        this.id = id;
        // A neutral edge has empty control arrays, and orientations 1 and 3 build the same
        // segment, as do 2 and every other value.
        if (polarity == BorderType.NEUTRAL) {
            this.orientation = orientation;
            this.polarity = polarity;
            points = new PointF[2];
            this.leftControls = new PointF[0];
            this.rightControls = new PointF[0];

            if (orientation == 1) {
                points[0] = new PointF(0, 0);
                points[1] = new PointF(step, 0);
            } else if (orientation == 2) {
                points[0] = new PointF(0, 0);
                points[1] = new PointF(0, step);
            } else if (orientation == 3) {
                points[0] = new PointF(0, 0);
                points[1] = new PointF(step, 0);
            } else {
                points[0] = new PointF(0, 0);
                points[1] = new PointF(0, step);
            }
        } else {
            points = new PointF[9];
            leftControls = new PointF[9];
            rightControls = new PointF[9];

            /*generate the points*/
            final float maxNeck = step / 2F;
            // Worked numbers for step 100 and bump 20: maxNeck 50, neckLen 5, neckStr 4,
            // leftArmLen about 3.33, leftArmStr 2, armRise 2.5, rightArmLen 4, rightArmStr 5,
            // neckOffset 10, leftNeckMaxX 40, rightNeckMinX 60, armGap 4.
            final float neckLen = step / 20F, neckStr = bump / 5F;
            final float leftArmLen = step / 30F, leftArmStr = bump / 10F;
            final float armRise = bump / 8F;
            final float rightArmLen = step / 25F, rightArmStr = bump / 4F;

            final float neckOffset = 3 * leftArmLen;
            final float leftNeckMaxX = maxNeck - neckOffset;
            final float rightNeckMinX = neckOffset + maxNeck;
            final float armGap = leftArmStr * 2F;

            // Vertices 0 and 8 are the edge ends at (0, 0) and (step, 0); 1 to 3 lie left of the
            // center and 5 to 7 right of it, and 4 is the tab tip at x = maxNeck.
            this.points[0] = new PointF(0, 0);

            // startY lies in [-neckStr, neckStr), so [-4, 4) in the example, and the rest of the
            // tab is built upward from it.
            final float startY = rand.nextFloat() * neckStr * 2F - neckStr;
            this.points[1] = new PointF(leftNeckMaxX - rand.nextFloat() * neckLen, startY);

            final float leftBase = startY + leftArmStr;
            final float leftArmY = rand.nextFloat() * armRise + leftBase;
            // With the example numbers this x falls in (43.33, 46.67], between the left neck and
            // the tab center.
            this.points[2] = new PointF(maxNeck - leftArmLen - rand.nextFloat() * leftArmLen, leftArmY);

            final float leftTopY = rand.nextFloat() * rightArmStr + (leftArmY + armGap);
            this.points[3] = new PointF(leftNeckMaxX - rand.nextFloat() * rightArmLen, leftTopY);

            // endY stays within leftArmStr of startY on either side, as the two random terms pull
            // in opposite directions, so both neck ends sit at similar heights.
            final float endY = rand.nextFloat() * leftArmStr + startY - rand.nextFloat() * leftArmStr;
            this.points[7] = new PointF(rand.nextFloat() * neckLen + rightNeckMinX, endY);

            final float rightArmY = rand.nextFloat() * armRise + leftBase;
            this.points[6] = new PointF(rand.nextFloat() * leftArmLen + (maxNeck + leftArmLen), rightArmY);

            final float rightTopY = rand.nextFloat() * rightArmStr + (rightArmY + armGap);
            this.points[5] = new PointF(rand.nextFloat() * rightArmLen + rightNeckMinX, rightTopY);

            this.points[8] = new PointF(step, 0);
            // The tip is armGap above the higher shoulder, so it is the highest vertex before
            // mirroring.
            final float centerMaxY = Math.max(leftTopY, rightTopY) + armGap;
            this.points[4] = new PointF(maxNeck, centerMaxY);

            // Each control point takes one coordinate from an end of its segment and the other as
            // a midpoint, so every curve leaves and enters its vertices along an axis; for segment
            // 1 both sit at mid x, giving flat tangents at points 0 and 1.
            leftControls[1] = new PointF((points[1].x + points[0].x) / 2F, points[0].y);
            rightControls[1] = new PointF((points[0].x + points[1].x) / 2F, points[1].y);

            leftControls[2] = new PointF((points[2].x + points[1].x) / 2F, points[1].y);
            rightControls[2] = new PointF(points[2].x, (points[2].y + points[1].y) / 2F);

            leftControls[3] = new PointF(points[2].x, (points[3].y + points[2].y) / 2F);
            rightControls[3] = new PointF(points[3].x, (points[3].y + points[2].y) / 2F);

            leftControls[4] = new PointF(points[3].x, (points[3].y + points[4].y) / 2F);
            rightControls[4] = new PointF((points[3].x + points[4].x) / 2F, points[4].y);

            leftControls[5] = new PointF((points[4].x + points[5].x) / 2F, points[4].y);
            rightControls[5] = new PointF(points[5].x, (points[4].y + points[5].y) / 2F);

            leftControls[6] = new PointF(points[5].x, (points[6].y + points[5].y) / 2F);
            rightControls[6] = new PointF(points[6].x, (points[6].y + points[5].y) / 2F);

            leftControls[7] = new PointF(points[6].x, (points[6].y + points[7].y) / 2F);
            rightControls[7] = new PointF((points[7].x + points[6].x) / 2F, points[7].y);

            leftControls[8] = new PointF((points[8].x + points[7].x) / 2F, points[7].y);
            rightControls[8] = new PointF((points[8].x + points[7].x) / 2F, points[8].y);

            // POSITIVE sets left; NEGATIVE, and any other polarity reaching here, clear it.
            final boolean left = polarity == BorderType.POSITIVE;

            // Orientations 1 and 3 keep the axes and differ in whether y is negated; 2 and the
            // rest swap axes and differ in the sign of the new x. Example: a POSITIVE edge at
            // orientation 1 gets invert false, so its tab points to negative y, while at 3 it
            // keeps positive y.
            if (orientation == 1)
                mirrorControls(this.points, leftControls, rightControls, false, !left);
            else if (orientation == 2)
                mirrorControls(this.points, leftControls, rightControls, true, left);
            else if (orientation == 3)
                mirrorControls(this.points, leftControls, rightControls, false, left);
            else
                mirrorControls(this.points, leftControls, rightControls, true, !left);

            this.orientation = orientation;
            this.polarity = polarity;
        }
    }

    /**
     * Transposes and/or mirrors the vertices and their bezier control points.
     */
    public static void mirrorControls(PointF[] pts, PointF[] leftCtrl, PointF[] rightCtrl, boolean transpose, boolean invert) {
        // horiz is the sign applied to the old y, which stays y without transpose or becomes x
        // with it; vert is 1, so the old x keeps its sign. Example: transpose with invert false
        // maps (40, 4) to (-4, 40).
        final int horiz = invert ? 1 : -1;
        final int vert = 1;

        for (int i = 0; i < pts.length; ++i) { // Mirror the vertices
            if (transpose)
                pts[i] = new PointF(horiz * pts[i].y, vert * pts[i].x);
            else
                pts[i] = new PointF(vert * pts[i].x, horiz * pts[i].y);

            // Control arrays must be at least as long as pts; slot 0 is null and is skipped.
            if (leftCtrl[i] != null && rightCtrl[i] != null) { // Mirror the control points
                if (transpose) {
                    leftCtrl[i] = new PointF(horiz * leftCtrl[i].y, vert * leftCtrl[i].x);
                    rightCtrl[i] = new PointF(horiz * rightCtrl[i].y, vert * rightCtrl[i].x);
                } else {
                    leftCtrl[i] = new PointF(vert * leftCtrl[i].x, horiz * leftCtrl[i].y);
                    rightCtrl[i] = new PointF(vert * rightCtrl[i].x, horiz * rightCtrl[i].y);
                }
            }
        }
    }

    /**
     * Moves the PointF objects in place, so an edge made by inverse, which shares them, moves too.
     */
    public final void translate(float x, float y) {
        for (int i = 0; i < points.length; ++i) {
            points[i].set(points[i].x + x, points[i].y + y);
            // A straight edge has no control points.
            if (i != 0 && i < leftControls.length) {
                leftControls[i].set(leftControls[i].x + x, leftControls[i].y + y);
                rightControls[i].set(rightControls[i].x + x, rightControls[i].y + y);
            }
        }
    }


    /**
     * Flips polarity (neutral stays neutral) and maps orientation 1 to 3, 2 to 4, 3 to 1 and any
     * other to 2, keeping id and the same arrays; the points are not mirrored again.
     */
    public final EdgeShape inverse() {
        final BorderType newPolarity = polarity == BorderType.NEGATIVE ? BorderType.POSITIVE : polarity == BorderType.POSITIVE ? BorderType.NEGATIVE : BorderType.NEUTRAL;
        int newOrientation;
        if (orientation == 1) newOrientation = 3;
        else if (orientation == 2) newOrientation = 4;
        else if (orientation == 3) newOrientation = 1;
        else newOrientation = 2;

        return new EdgeShape(id, newOrientation, newPolarity, points, leftControls, rightControls);
    }

    /**
     * Neutral edges draw straight lines, others one cubic per vertex from index 1, so a
     * non-neutral edge needs control arrays as long as points.
     */
    public final Path toPath() {
        final Path path = new Path();
        path.moveTo(points[0].x, points[0].y);

        for (int i = 1; i < points.length; ++i)
            if (polarity == BorderType.NEUTRAL)
                path.lineTo(points[i].x, points[i].y);
            else
                path.cubicTo(leftControls[i].x, leftControls[i].y, rightControls[i].x, rightControls[i].y, points[i].x, points[i].y);

        return path;
    }

}

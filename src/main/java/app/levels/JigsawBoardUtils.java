/*
 * Builds and runs a jigsaw level's pieces. buildBoard decodes the level image and scales it. It
 * sizes the board cells from the screen and cuts one masked bitmap per piece, with interlocking
 * edges. For pieces without saved data it also records new piece and border models in the
 * LevelState. linkPieces and arrangePieces then attach the pieces and restore linked groups, and
 * either shuffle everything into the box (stage 1) or rebuild box order and grid cells from saved
 * state, posting view work to the UI thread. checkWin sets stage 2 once every border is linked and
 * saves a copy of the state through saveGameState, whose write runs on the fragment's executor.
 */
package app.levels;

import util.StringAppender;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaDescription;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import androidx.fragment.app.FragmentActivity;

import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.welnora.jigsaw.R;

import app.background.BackgroundTask;

import app.runner.SwitchRunnable;

import app.paint.PaintSet;

import app.drawing.PieceShape;
import com.google.firebase.platforminfo.LibraryVersion;
import versions.LibraryVersionFactory;

import codec.Codec;

import model.BorderData;
import model.PieceData;

import display.ScreenInfo;

import com.google.firebase.platforminfo.LibraryVersionComponent;

import providers.ProviderWrapper;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import callbacks.WinCallback;

import kotlin.reflect.KClass;

import kotlin.jvm.internal.ClassReference;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext.Key;

import app.download.ApackDownloader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Holds only static methods; being abstract, the class cannot be instantiated directly.
 */
public abstract class JigsawBoardUtils {
    /**
     * Decodes the level image, sizes the board and cuts one masked bitmap per piece. For new
     * pieces it also fills gameState's pieceModels and borderModels.
     */
    public static void buildBoard(GameFragment gameFragment, LevelState gameState) {
        // Any Throwable raised below, checked or not, is rethrown unchanged through sneakyThrow,
        // so callers get the original exception type although the method declares none.
        try {
            PieceHolder pieceHolder = gameFragment.puzzleBoard;
            int orientation = pieceHolder.orientation;
            // The shared minimum scale is reset to 0.8 on every build. The board then takes 80% of
            // the shorter display side, and most later sizes here are multiplied or divided by
            // this value.
            PieceHolder.MIN_SCALE_FACTOR = 0.8F;
            FragmentActivity activity = gameFragment.requireActivity();
            Context application = activity.getApplicationContext();
            ScreenInfo screenDim = new ScreenInfo(activity);
            pieceHolder.contentWidth = screenDim.widthPx;
            pieceHolder.contentHeight = screenDim.heightPx;
            pieceHolder.viewHeight = pieceHolder.container.getHeight();
            int containerWidth = pieceHolder.viewWidth = pieceHolder.container.getWidth();
            // contentSize is the smaller container side. It is only used after the piece loop, to
            // work out the board offsets.
            pieceHolder.contentSize = Math.min(pieceHolder.viewHeight, containerWidth);
            // The level image is read from assets as img/<levelId>.jpg, or from its downloaded
            // pack from id 100 on.
            String fileName = Integer.toString(gameState.levelId.intValue()).concat(".jpg");
            AssetManager assets = application.getAssets();
            Bitmap bitmap;
            // The stream is closed when the block ends, whether the decode succeeds or throws.
            try (InputStream image = gameState.levelId < 100 ? assets.open("img/" + fileName)
                        : new BufferedInputStream(new FileInputStream(ApackDownloader.getAssetPath(gameState.levelId, AssetPackManagerFactory.getInstance(application))))) {
                // Marking with the largest read limit lets reset rewind to the start after the
                // bounds-only pass, so one stream serves both decodes.
                image.mark(Integer.MAX_VALUE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, the first decode only fills options with the image
                // size and allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(image, new Rect(-1, -1, -1, -1), options);
                image.reset();
                options.inJustDecodeBounds = false;
                options.inPurgeable = true;
                bitmap = BitmapFactory.decodeStream(image, new Rect(-1, -1, -1, -1), options);
            } catch (IOException e) {
                e.printStackTrace();
                bitmap = null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // 80 dp converted to pixels is the smallest size one piece should have once placed on
            // the board; it drives the upscale factor below.
            int targetSize = app.util.ViewUtils.dpToPx(application, 80);
            float imageWidth = width;
            // relativeWidth is the width of one piece at the 0.8 board scale. For example, a 1200
            // px wide image with 10 columns gives 0.8 * 1200 / 10 = 96.
            float relativeWidth = PieceHolder.MIN_SCALE_FACTOR * imageWidth / (gameState.width.intValue() * 1.0F);
            float imageHeight = height;
            float relativeHeight = PieceHolder.MIN_SCALE_FACTOR * imageHeight / (gameState.height.intValue() * 1.0F);
            float targetF = targetSize * 1.0F;
            // upscale small images so a piece is at least the target size, at most 3x
            float resizeScale = Math.max(1.0F, Math.min(Math.min(targetF / relativeWidth, targetF / relativeHeight), 3.0F));
            // Example: with a 200 px target, relativeWidth 96 and relativeHeight 80, the factor is
            // min(2.08, 2.5) = 2.08. That lies inside 1..3, so a 1200x1000 image becomes
            // 2500x2083. Images that are already large keep factor 1 and are never shrunk here.
            Bitmap resized = Bitmap.createScaledBitmap(bitmap, (int) (imageWidth * resizeScale),
                    (int) (imageHeight * resizeScale), true);
            int resizedWidth = resized.getWidth();
            int resizedHeight = resized.getHeight();
            double resizedWidthD = resizedWidth;
            double resizedHeightD = resizedHeight;
            int displayWidth = pieceHolder.contentWidth;
            // A zero display width or height skips the whole build and falls through to the
            // IllegalStateException after these blocks.
            if (displayWidth != 0) {
                int displayHeight = pieceHolder.contentHeight;
                if (displayHeight != 0) {
                    int displayMin = Math.min(displayHeight, displayWidth);
                    double displayMinD = displayMin;
                    // scaledHeight keeps the image's aspect ratio with its width set to the
                    // shorter display side. For example, 2500x2083 on a 1080 px side gives
                    // round(2083 / 2500 * 1080) = 900.
                    int scaledHeight = (int) Math.round(resizedHeightD / resizedWidthD * displayMinD);
                    pieceHolder.zoom = 1.0F;
                    float scaledHeightF = scaledHeight;
                    // The maximum zoom grows with the resized width relative to the scaled height
                    // divided by the screen scale factor. With width 2500, height 900 and scale
                    // factor 3, it is 2500 / 300 / 125 / 0.8 ≈ 0.08, which the clamp below raises
                    // to 2.
                    float zoom = resizedWidth / (scaledHeightF / screenDim.scaleFactor) / 125.0F / PieceHolder.MIN_SCALE_FACTOR;
                    pieceHolder.maxZoom = zoom;
                    if (zoom < 2.0F) {
                        pieceHolder.maxZoom = 2.0F;
                    } else if (zoom > 8.0F) {
                        pieceHolder.maxZoom = 8.0F;
                    }
                    // The hard limit sits 10% above the clamped maximum, so a maxZoom of 2 gives
                    // 2.2.
                    pieceHolder.maxZoomLimit = pieceHolder.maxZoom * 1.1F;
                    pieceHolder.spanRange = Math.min(screenDim.heightDp, screenDim.widthDp);
                    Math.round(screenDim.densityDpi / DisplayMetrics.DENSITY_DEFAULT * 3.0F);
                    float minScale = PieceHolder.MIN_SCALE_FACTOR;
                    // The board in pixels is 80% of the shorter display side by 80% of the scaled
                    // height; 1080 and 900 give 864 by 720.
                    int boardWidthPx = (int) (displayMin * minScale);
                    int boardHeightPx = (int) (scaledHeightF * minScale);
                    Context context = gameFragment.requireContext();
                    // Cell sizes are rounded to whole pixels: 864 / 10 columns = 86.4 becomes 86,
                    // and 720 / 10 rows gives 72.
                    int cellWidth = Math.round(boardWidthPx / (gameState.width.intValue() * 1.0F));
                    int cellHeight = Math.round(boardHeightPx / (gameState.height.intValue() * 1.0F));
                    float regionWidth = cellWidth;
                    gameState.cellWidth = regionWidth;
                    float regionHeight = cellHeight;
                    gameState.cellHeight = regionHeight;
                    // Board size is rebuilt from the rounded cells, so it can differ from
                    // boardWidthPx by up to half a pixel per column; 10 cells of 86 give 860, not
                    // 864.
                    gameState.boardWidth = gameState.width.intValue() * cellWidth;
                    int boardHeight = gameState.boardHeight = gameState.height.intValue() * cellHeight;
                    pieceHolder.previewWidth = gameState.boardWidth;
                    pieceHolder.previewHeight = boardHeight;
                    int rows = gameFragment.viewModel.height;
                    int columns = gameFragment.viewModel.width;
                    // Rows and columns come from the fragment's view model, while the cell sizes
                    // above used gameState. Integer division drops leftover pixels at the right
                    // and bottom: 2083 / 10 = 208, so the last 3 pixel rows are never cut into a
                    // piece.
                    int pieceWidth = resized.getWidth() / columns;
                    int pieceHeight = resized.getHeight() / rows;
                    float pieceWidthF = pieceWidth;
                    float pieceHeightF = pieceHeight;
                    // pieceScale maps one source piece onto one board cell. The smaller of the two
                    // ratios is used so neither side overflows its cell: cell 86x72 from a 250x208
                    // piece gives min(0.344, 0.346) = 0.344.
                    float pieceScale = Math.min(regionWidth / (pieceWidthF * 1.0F), regionHeight / (1.0F * pieceHeightF));
                    int minMargin = (int) Math.ceil(16.0);
                    // Each margin is a third of the piece side but at least 16 px: 250 / 3 = 83
                    // and 208 / 3 = 69. The margin leaves room in each bitmap for tabs that stick
                    // out of the cell.
                    int marginX = Math.max(pieceWidth / 3, minMargin);
                    int marginY = Math.max(pieceHeight / 3, minMargin);
                    PieceBounds pieceBounds = new PieceBounds();
                    pieceHolder.bounds = pieceBounds;
                    pieceBounds.cellWidth = regionWidth;
                    pieceBounds.cellHeight = regionHeight;
                    float marginXF = marginX;
                    // The bounds keep the margins in board units, scaled like the piece: 83 *
                    // 0.344 ≈ 28.6.
                    pieceBounds.marginX = marginXF * pieceScale;
                    float marginYF = marginY;
                    pieceBounds.marginY = marginYF * pieceScale;
                    Random random = new Random();
                    PieceShape[] shapes = new PieceShape[rows * columns];
                    ArrayList pieces = gameFragment.pieces;
                    // Tabs take 75% of the smaller source margin, truncated: min(62.25, 51.75)
                    // gives 51, so a tab always fits inside the margin it pokes into.
                    int tabSize = (int) Math.min(marginXF * 0.75F, marginYF * 0.75F);
                    Paint lightPaint = new Paint();
                    lightPaint.setColor(Integer.MIN_VALUE);
                    lightPaint.setStyle(Paint.Style.FILL);
                    Paint shadowingPaint = new Paint();
                    shadowingPaint.setColor(855638016);
                    shadowingPaint.setStyle(Paint.Style.STROKE);
                    // The shadow stroke scales with the piece width, undone by pieceScale and the
                    // 0.8 factor, with a floor of 0.5. For example, 250 / 90 / 0.344 * 0.8 ≈ 6.5.
                    shadowingPaint.setStrokeWidth(Math.max(pieceWidthF / 90.0F / pieceScale * PieceHolder.MIN_SCALE_FACTOR, 0.5F));
                    Paint borderPaint = new Paint();
                    borderPaint.setColor(452984831);
                    borderPaint.setStyle(Paint.Style.STROKE);
                    // Same scaling with a smaller divisor and a floor of 0.4: 250 / 120 / 0.344 *
                    // 0.8 ≈ 4.8.
                    borderPaint.setStrokeWidth(Math.max(pieceWidthF / 120.0F / pieceScale * PieceHolder.MIN_SCALE_FACTOR, 0.4F));
                    // One PaintSet instance is shared by every piece built in this call.
                    PaintSet paintSet = new PaintSet(pieceHolder, lightPaint, shadowingPaint, borderPaint);
                    int row = 0;
                    int sourceY = 0;
                    // The label lets the release check deep in the column loop leave both loops at
                    // once. Leaving still runs the offset calculation after them.
                    rowLoop:
                    while (row < rows) {
                        // sourceX and sourceY hold the top-left corner of the current cell in the
                        // resized image. They advance by one piece size per column and per row.
                        int sourceX = 0;
                        for (int column = 0; column < columns; column++) {
                            // inner pieces take the neighbouring image area for their tabs,
                            // border pieces get transparent padding instead
                            int extendLeft;
                            int padLeft;
                            if (column > 0) {
                                extendLeft = marginX;
                                padLeft = 0;
                            } else {
                                extendLeft = 0;
                                padLeft = marginX;
                            }
                            int extendTop;
                            int padTop;
                            if (row > 0) {
                                extendTop = marginY;
                                padTop = 0;
                            } else {
                                padTop = marginY;
                                extendTop = 0;
                            }
                            int lastColumn = columns - 1;
                            int extendRight = column == lastColumn ? 0 : marginX;
                            int lastRow = rows - 1;
                            int extendBottom;
                            if (row == lastRow) {
                                extendBottom = 0;
                            } else {
                                extendBottom = marginY;
                            }
                            // The crop spans the cell plus the extensions chosen above, so it
                            // stays inside the image: border pieces only extend inward. With
                            // pieceWidth 250 and marginX 83, column 0 crops x 0..333 and column 1
                            // crops 167..583.
                            Bitmap source = Bitmap.createBitmap(resized, sourceX - extendLeft, sourceY - extendTop,
                                    extendLeft + pieceWidth + extendRight, pieceHeight + extendTop + extendBottom);
                            // Every piece bitmap has a full margin on all four sides whatever its
                            // position, so all bitmaps share one size, for example 250 + 166 by
                            // 208 + 138.
                            int bitmapWidth = pieceWidth + marginX + marginX;
                            int bitmapHeight = pieceHeight + marginY + marginY;
                            Bitmap pieceBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(pieceBitmap);
                            EdgeShape[] edges = new EdgeShape[4];
                            // Pieces are numbered row by row: row 2, column 3 on a 10-column board
                            // is 23. Edge ids are the index times 10 plus 0..3, here 230..233.
                            int index = row * columns + column;
                            int edgeId = index * 10;
                            BorderType neutral = BorderType.NEUTRAL;
                            // shared edges are mirrored from the already built neighbour
                            if (row == 0) {
                                // Board-border sides get NEUTRAL edges. The third argument is the
                                // side code: 1 top, 2 right, 3 bottom, 4 left, matching array
                                // slots 0..3. The path loop below picks each edge's origin from
                                // it.
                                edges[0] = new EdgeShape(edgeId, random, 1, neutral, pieceWidthF, tabSize);
                            } else {
                                // The top edge is the inverse of the upper neighbour's bottom
                                // edge, and the left edge is the inverse of the left neighbour's
                                // right edge. This depends on the row-by-row build order, which
                                // guarantees both neighbours already exist in shapes.
                                edges[0] = ((EdgeShape[]) shapes[index - columns].edges)[2].inverse();
                            }
                            if (column == 0) {
                                edges[3] = new EdgeShape(edgeId + 3, random, 4, neutral, pieceHeightF, tabSize);
                            } else {
                                edges[3] = ((EdgeShape[]) shapes[index - 1].edges)[1].inverse();
                            }
                            BorderType positive = BorderType.POSITIVE;
                            BorderType negative = BorderType.NEGATIVE;
                            if (column == lastColumn) {
                                edges[1] = new EdgeShape(edgeId + 1, random, 2, neutral, pieceHeightF, tabSize);
                            } else {
                                // An inner right edge is NEGATIVE only when this piece's left edge
                                // is NEGATIVE. Otherwise, including a NEUTRAL left border, it is
                                // POSITIVE. The bottom edge follows the top edge in the same way.
                                BorderType type = edges[3].polarity == negative ? negative : positive;
                                edges[1] = new EdgeShape(edgeId + 1, random, 2, type, pieceHeightF, tabSize);
                            }
                            if (row == lastRow) {
                                edges[2] = new EdgeShape(edgeId + 2, random, 3, neutral, pieceWidthF, tabSize);
                            } else {
                                BorderType type = edges[0].polarity == negative ? negative : positive;
                                edges[2] = new EdgeShape(edgeId + 2, random, 3, type, pieceWidthF, tabSize);
                            }
                            PieceShape shape = shapes[index] = new PieceShape(edges);
                            Path path = new Path();
                            EdgeShape[] shapeEdges = (EdgeShape[]) shape.edges;
                            PointF start = shapeEdges[0].points[0];
                            // The outline is drawn in bitmap coordinates, shifted by the margins
                            // so the cell's top-left corner lands at (marginX, marginY).
                            path.moveTo(start.x + marginXF, start.y + marginYF);
                            for (int side = 0; side < shapeEdges.length; side++) {
                                int edgeSide = shapeEdges[side].orientation;
                                float originX;
                                float originY;
                                boolean reversed;
                                // Top and left edges are laid from the cell's top-left corner, the
                                // right edge from its top-right and the bottom edge from its
                                // bottom-left. Bottom and left are walked from last point to
                                // first, so each edge continues from where the previous one ended.
                                if (edgeSide == 1) {
                                    originX = marginXF;
                                    originY = marginYF;
                                    reversed = false;
                                } else if (edgeSide != 2) {
                                    originY = edgeSide == 3 ? pieceHeightF + marginYF : marginYF;
                                    originX = marginXF;
                                    reversed = true;
                                } else {
                                    originX = pieceWidthF + marginXF;
                                    originY = marginYF;
                                    reversed = false;
                                }
                                EdgeShape edge = shapeEdges[side];
                                PointF[] points = edge.points;
                                // Point 0 is skipped because the path already stands at the start
                                // of this edge, either from moveTo or from the previous edge's
                                // end.
                                for (int point = 1; point < points.length; point++) {
                                    int target;
                                    // For a reversed edge, target runs from the last index down to
                                    // 1, and each segment ends at target - 1. With 4 points the
                                    // segments end at points 2, 1 and 0.
                                    if (reversed) {
                                        target = points.length - point;
                                        if (target == 0) {
                                            continue;
                                        }
                                    } else {
                                        target = point;
                                    }
                                    // NEUTRAL edges are straight polylines. Other edges are cubic
                                    // curves whose two control points come from leftControls and
                                    // rightControls at the segment's far index; the two are
                                    // swapped when reversed, so the curve is traced backwards.
                                    if (edge.polarity == neutral) {
                                        PointF end;
                                        if (reversed) {
                                            target--;
                                            end = points[target];
                                        } else {
                                            end = points[target];
                                        }
                                        path.lineTo(end.x + originX, end.y + originY);
                                    } else {
                                        float control1X;
                                        float control1Y;
                                        float control2X;
                                        float control2Y;
                                        PointF end;
                                        if (reversed) {
                                            PointF first = edge.rightControls[target];
                                            control1X = first.x + originX;
                                            control1Y = first.y + originY;
                                            PointF second = edge.leftControls[target];
                                            control2X = second.x + originX;
                                            control2Y = second.y + originY;
                                            target--;
                                            end = points[target];
                                        } else {
                                            PointF first = edge.leftControls[target];
                                            control1X = first.x + originX;
                                            control1Y = first.y + originY;
                                            PointF second = edge.rightControls[target];
                                            control2X = second.x + originX;
                                            control2Y = second.y + originY;
                                            end = points[target];
                                        }
                                        path.cubicTo(control1X, control1Y, control2X, control2Y, end.x + originX, end.y + originY);
                                    }
                                }
                            }
                            path.close();
                            PieceShape currentShape = shapes[index];
                            Path outline = new Path();
                            EdgeShape[] currentEdges = (EdgeShape[]) currentShape.edges;
                            PieceShape.appendEdge(currentEdges[3], outline, pieceWidth, pieceHeight, marginXF, marginYF, 0.0F, 0.0F, false, false);
                            PieceShape.appendEdge(currentEdges[0], outline, pieceWidth, pieceHeight, marginXF, marginYF, 0.0F, 0.0F, false, false);
                            // Ids and polarities are listed top, right, bottom, left, the same
                            // order as the neighbour slots filled below.
                            int[] edgeIds = new int[4];
                            EdgeShape topEdge = edges[0];
                            edgeIds[0] = topEdge.id;
                            EdgeShape rightEdge = edges[1];
                            edgeIds[1] = rightEdge.id;
                            EdgeShape bottomEdge = edges[2];
                            edgeIds[2] = bottomEdge.id;
                            EdgeShape leftEdge = edges[3];
                            edgeIds[3] = leftEdge.id;
                            BorderType[] edgeTypes = {topEdge.polarity, rightEdge.polarity, bottomEdge.polarity, leftEdge.polarity};
                            PieceShape pieceShape = shapes[index];
                            // mask the image with the piece outline
                            Paint maskPaint = new Paint();
                            maskPaint.setColor(Color.BLACK);
                            maskPaint.setStyle(Paint.Style.FILL);
                            canvas.drawPath(path, maskPaint);
                            // The opaque fill marks the piece area first. With SRC_IN the image is
                            // kept only where that fill lies, so everything outside the outline
                            // stays transparent.
                            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                            // padLeft and padTop push border crops in by one margin, so in every
                            // bitmap the cell starts at (marginX, marginY), as for inner pieces.
                            canvas.drawBitmap(source, padLeft, padTop, maskPaint);
                            // Saved models are reused when the lists already hold an entry at this
                            // index; otherwise the view gets null for both.
                            PieceData savedData = gameState.pieceModels.size() > index ? (PieceData) gameState.pieceModels.get(index) : null;
                            BorderData[] savedBorders = gameState.borderModels.size() > index ? (BorderData[]) gameState.borderModels.get(index) : null;
                            PieceView piece = new PieceView(context, savedData, savedBorders);
                            // Only a piece without a saved model gets fresh borders. Its models
                            // are inserted at its own index, which appends when the lists hold
                            // exactly that many entries.
                            if (piece.pieceModel == null) {
                                piece.borders = new Edge[4];
                                piece.borderModels = new BorderData[4];
                                Integer[] neighbours = new Integer[4];
                                // Neighbour indexes follow the row-by-row numbering; a slot stays
                                // null on a board border, and that side gets no border object.
                                neighbours[0] = row > 0 ? Integer.valueOf(index - columns) : null;
                                neighbours[1] = column != lastColumn ? Integer.valueOf(index + 1) : null;
                                neighbours[2] = row != lastRow ? Integer.valueOf(index + columns) : null;
                                neighbours[3] = column > 0 ? Integer.valueOf(index - 1) : null;
                                int missing = 0;
                                for (int i = 0; i < 4; i++) {
                                    if (neighbours[i] == null) {
                                        missing++;
                                        piece.borders[i] = null;
                                        piece.borderModels[i] = null;
                                    } else {
                                        // Each border records the side, this edge's id, this
                                        // piece, the neighbour's index and the edge polarity.
                                        BorderData border = new BorderData(Codec.sideOf(i), edgeIds[i], index, neighbours[i], edgeTypes[i]);
                                        piece.borders[i] = new Edge(piece, piece, border);
                                        piece.borderModels[i] = border;
                                    }
                                }
                                // The piece type is 3 with all four neighbours, 1 with one side on
                                // the border and 2 with two or more. A single-row or single-column
                                // board therefore has no type 3 pieces.
                                int pieceType = missing == 0 ? 3 : missing == 1 ? 1 : 2;
                                PieceData data = piece.pieceModel = new PieceData(index, pieceType, pieceScale);
                                gameState.pieceModels.add(index, data);
                                gameState.borderModels.add(index, piece.borderModels);
                            }
                            // All pieces share these sizes, so only the first piece records them.
                            // For example, pieceWidth 90 gives inBoardSize max(2, 2) = 2 and
                            // overBoxSize max(4, 4) = 4.
                            if (column == 0 && row == 0) {
                                // Example: pieceWidth 90 gives inBoardSize max(2, 2) = 2 and
                                // overBoxSize max(4, 4) = 4, while pieceWidth 250 gives 6 and 12.
                                pieceHolder.bounds.inBoardSize = Math.max(2, pieceWidth / 40);
                                pieceHolder.bounds.overBoxSize = Math.max(4, pieceWidth / 20);
                                PieceBounds firstBounds = pieceHolder.bounds;
                                firstBounds.sourceWidth = pieceWidth;
                                firstBounds.sourceHeight = pieceHeight;
                                firstBounds.sourceMarginX = marginX;
                                firstBounds.sourceMarginY = marginY;
                                firstBounds.bitmapWidth = bitmapWidth;
                                firstBounds.bitmapHeight = bitmapHeight;
                                firstBounds.offsetX = bitmapWidth / 2.0F;
                                firstBounds.offsetY = bitmapHeight / 2.0F;
                            }
                            // The check comes after the bitmap is cut but before the piece is
                            // added, so a release drops the current piece and leaves the list
                            // partly built.
                            if (gameFragment.released || gameFragment.destroyed) {
                                break rowLoop;
                            }
                            PieceBounds metrics = pieceHolder.bounds;
                            piece.overBoxPaths = null;
                            piece.inBoardPaths = null;
                            // The selection path is the same outline that masked the bitmap.
                            piece.selectionPath = path;
                            piece.paintSet = paintSet;
                            piece.pathFactory = pieceShape;
                            piece.metrics = metrics;
                            // The bitmap is handed to the view through a task posted to the UI
                            // thread. The piece joins the list right after posting, without
                            // waiting for that task to run.
                            gameFragment.requireActivity().runOnUiThread(new SetImageBitmapTask(piece, gameFragment, pieceBitmap, 2));
                            pieces.add(piece);
                            sourceX += pieceWidth;
                        }
                        row++;
                        sourceY += pieceHeight;
                    }
                    int minSide = pieceHolder.contentSize;
                    PieceBounds bounds = pieceHolder.bounds;
                    float boundsWidth = bounds.cellWidth;
                    // Java's % keeps the dividend's sign, so a board narrower than the content
                    // gives a negative offset within one cell. For example, 864 and 1200 give -168
                    // % 86 = -82.
                    float boardOffsetX = pieceHolder.boardOffsetX = (boardWidthPx - minSide) / 2.0F % boundsWidth;
                    float boundsHeight = bounds.cellHeight;
                    float boardOffsetY = pieceHolder.boardOffsetY = (boardHeightPx - minSide) / 2.0F % boundsHeight;
                    // The left bound sits one cell left of the offset: -86 - (-82) = -4.
                    pieceHolder.leftBound = -boundsWidth - boardOffsetX;
                    pieceHolder.topBound = -boundsHeight - boardOffsetY;
                    return;
                }
            }
            throw new IllegalStateException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Does nothing for a new game (stage 1). Otherwise every piece is attached first, then each
     * piece links to the other members of its saved group. Group entries are piece ids used as
     * positions in gamePieces, so the list must be in id order.
     */
    public static void linkPieces(GameFragment fragment, ArrayList<PieceView> gamePieces) {
        LevelState viewModel = fragment.viewModel;
        if (viewModel.stage != 1) {
            for (PieceView piece : gamePieces) {
                piece.attachToBoard(fragment, viewModel.orientation, fragment.orientation);
            }
            for (PieceView piece : gamePieces) {
                for (Integer index : piece.pieceModel.group) {
                    if (index.intValue() != piece.pieceModel.id) {
                        PieceView linked = gamePieces.get(index);
                        piece.linkedPieces.add(linked);
                    }
                }
                for (Edge border : piece.borders) {
                    if (border != null) {
                        border.matchLinkedBorders();
                    }
                }
            }
        }
    }

    /**
     * Places the pieces before play starts, either shuffling every piece into the box or restoring
     * box order and grid cells from saved models. In both cases the board views are then added and
     * the level is started on the UI thread.
     */
    public static void arrangePieces(GameFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        // The grid is created once per fragment and reused on later calls.
        if (fragment.pieceGrid == null) {
            fragment.pieceGrid = new PieceGrid(fragment.puzzleBoard);
        }
        // The array is copied before the shuffle below, so the views are added to the board in
        // build order while fragment.pieces is shuffled.
        PieceView[] pieceArray = new PieceView[fragment.pieces.size()];
        fragment.pieces.toArray(pieceArray);
        int stage = fragment.viewModel.stage;
        boolean isNewGame = true;
        if (stage == 1) {
            // new game: shuffle all pieces into the box
            boolean levelRotation = fragment.levelRotation;
            ArrayList pieces = fragment.pieces;
            Collections.shuffle(pieces);
            Random random = new Random();
            if (levelRotation) {
                for (PieceView piece : (ArrayList<PieceView>) pieces) {
                    // Each piece gets a random quarter turn: 0, 90, 180 or 270 degrees.
                    piece.setRotation(random.nextInt(4) * 90);
                }
            }
            ArrayList boxPieces = fragment.boxPieces;
            int position = 0;
            for (PieceView piece : (ArrayList<PieceView>) pieces) {
                piece.setInBox(true);
                piece.applyState(piece.pieceModel.state);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Elevation exists from Lollipop on. Box pieces sit at 2, above board pieces
                    // at 0.
                    piece.setZ(piece.pieceModel.inBox ? 2.0F : 0.0F);
                }
                piece.setScaleX(piece.pieceModel.baseScale);
                piece.setScaleY(piece.pieceModel.baseScale);
                // Box positions follow the shuffled order, so the box holds all pieces at
                // positions 0 to n-1.
                piece.setPositionInBox(position);
                boxPieces.add(position, piece);
                position++;
            }
            Collections.sort(boxPieces, new PositionComparator(0));
            // Stage 3 means the next call takes the restore branch instead of shuffling again.
            fragment.viewModel.stage = 3;
        } else {
            ArrayList boxPieces = fragment.boxPieces;
            ArrayList pieces = fragment.pieces;
            for (PieceView piece : (ArrayList<PieceView>) pieces) {
                PieceData pieceModel = piece.pieceModel;
                // Box pieces are collected in the current list order and then put in order by the
                // comparator after the loop.
                if (pieceModel.inBox) {
                    boxPieces.add(piece);
                } else if (fragment.viewModel.grid && pieceModel.state == PieceLayer.IN_BOARD) {
                    PieceGrid grid = fragment.pieceGrid;
                    float extraY;
                    float extraX;
                    float centerX;
                    float centerY;
                    if (piece.getRotation() % 180.0F == 0.0F) {
                        PieceBounds metrics = piece.metrics;
                        extraY = metrics.marginY;
                        extraX = metrics.marginX;
                        centerX = metrics.bitmapWidth / 2.0F - metrics.cellWidth / 2.0F - extraX;
                        centerY = metrics.bitmapHeight / 2.0F - metrics.cellHeight / 2.0F - extraY;
                    } else {
                        // rotated by 90 degrees: width and height swap
                        PieceBounds metrics = piece.metrics;
                        extraX = metrics.marginY;
                        extraY = metrics.marginX;
                        centerY = metrics.bitmapHeight / 2.0F - metrics.cellWidth / 2.0F - extraY;
                        centerX = metrics.bitmapWidth / 2.0F - metrics.cellHeight / 2.0F - extraX;
                    }
                    // Adding extraX back cancels the margin in centerX, so pieceX is getX() plus
                    // half the bitmap width minus half a cell.
                    float pieceX = piece.getX() + centerX + extraX;
                    float pieceY = piece.getY() + centerY + extraY;
                    float gridX = pieceX - grid.paddingX + grid.originX;
                    float gridY = pieceY - grid.paddingY + grid.originY;
                    // The grid cell is the rounded cell count plus one. For example, gridX 430
                    // with cells 86 wide gives column 5 + 1 = 6.
                    grid.setPiece(Math.round(gridX / piece.metrics.cellWidth) + 1,
                            Math.round(gridY / piece.metrics.cellHeight) + 1, piece);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    piece.setZ(piece.pieceModel.inBox ? 2.0F : 0.0F);
                }
                piece.setScaleX(piece.pieceModel.baseScale);
                piece.setScaleY(piece.pieceModel.baseScale);
            }
            Collections.sort(boxPieces, new PositionComparator(1));
            isNewGame = false;
        }
        // The views are added to the board only now, so this thread no longer touches them once
        // they are attached.
        activity.runOnUiThread(new SwitchRunnable(fragment, activity, pieceArray, 22, 0));
        // Records the orientation the pieces were laid out for.
        fragment.viewModel.orientation = fragment.orientation;
        // isNewGame is false on the restore path.
        activity.runOnUiThread(new LevelStartTask(fragment, activity, isNewGame));
    }

    public static void checkWin(GameFragment fragment) {
        // the puzzle is solved only when every border is linked
        for (PieceView piece : fragment.pieces) {
            for (Edge edge : piece.borders) {
                if (edge != null && edge.linked == null) {
                    // One unlinked border anywhere is enough to leave the game running.
                    return;
                }
            }
        }
        final Context context = fragment.requireContext().getApplicationContext();
        // Stage 2 marks the level as solved; saveGameState below copies the stage, so the saved
        // state carries it.
        fragment.viewMode = 5;
        fragment.gameContainer.pinchZoom = false;
        fragment.viewModel.stage = 2;
        AudioController audioController = AudioController.getInstance();
        Context playContext = fragment.requireContext();
        Log.d("SARAZA", "playWin: ");
        audioController.playSound(playContext, R.raw.def_win);
        GameRepository.getInstance(context);
        // The count is raised by one in the cache, then written back with apply, which writes
        // asynchronously.
        GameRepository.gamesPlayed = GameRepository.getGamesPlayed(context) + 1;
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putInt("gamesPlayed", GameRepository.gamesPlayed).apply();
        fragment.setLoadingVisible(true);
        WeakReference reference = new WeakReference<>(fragment);
        // The solved state is saved with a callback built from a weak reference to the fragment
        // plus the fragment itself.
        saveGameState(fragment, new WinCallback(reference, 27, fragment));
    }

    /**
     * Builds a component for LibraryVersion whose factory wraps one fixed name and version; the
     * builder type is set to 1 as given.
     */
    public static Component buildNamedComponent(String libraryName, String version) {
        LibraryVersion provider = new LibraryVersion(libraryName, version);
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.factory = new ProviderWrapper(0, provider);
        return builder.build();
    }

    /**
     * Like buildNamedComponent, but declares a Context dependency, and the factory gets the name
     * and the extractor in place of a fixed version.
     */
    public static Component buildContextComponent(String libraryName, LibraryVersionComponent.VersionExtractor extractor) {
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.add(new Dependency(1, 0, Context.class));
        builder.factory = new LibraryVersionFactory(libraryName, extractor);
        return builder.build();
    }

    /**
     * Takes a snapshot of the live LevelState so the background task works on its own copy. Piece
     * models are rebuilt one by one, while border arrays are new but hold the same BorderData
     * objects.
     */
    public static void saveGameState(GameFragment fragment, ConfirmCallback result) {
        LevelState gameState = fragment.viewModel;
        LevelState duplicate = new LevelState();
        duplicate.levelId = gameState.levelId.intValue();
        duplicate.size = gameState.size;
        duplicate.height = gameState.height.intValue();
        duplicate.width = gameState.width.intValue();
        duplicate.area = gameState.area.intValue();
        duplicate.rotation = gameState.rotation;
        duplicate.orientation = gameState.orientation;
        duplicate.pieceModels = new ArrayList<>();
        for (PieceData pieceData : (ArrayList<PieceData>) gameState.pieceModels) {
            // rotation is stored as an int, dropping any fraction.
            duplicate.pieceModels.add(new PieceData(pieceData.id, pieceData.type, pieceData.inBox, pieceData.positionInBox, pieceData.state, pieceData.baseScale, pieceData.x, pieceData.y, pieceData.group, (int) pieceData.rotation));
        }
        duplicate.borderModels = new ArrayList<>();
        for (BorderData[] borders : (ArrayList<BorderData[]>) gameState.borderModels) {
            BorderData[] bordersCopy = new BorderData[borders.length];
            duplicate.borderModels.add(bordersCopy);
            for (int i = 0; i < borders.length; i++) {
                bordersCopy[i] = borders[i];
            }
        }
        duplicate.stage = gameState.stage;
        duplicate.loaded = gameState.loaded;
        duplicate.grid = gameState.grid;
        duplicate.imageBackground = gameState.imageBackground;
        duplicate.boardWidth = gameState.boardWidth;
        duplicate.boardHeight = gameState.boardHeight;
        duplicate.cellWidth = gameState.cellWidth;
        duplicate.cellHeight = gameState.cellHeight;
        // Save data is taken from every view in the order of fragment.pieces, which is shuffled
        // order after a new game.
        ArrayList modelCopies = new ArrayList<>();
        Iterator iterator = fragment.pieces.iterator();
        while (iterator.hasNext()) {
            modelCopies.add(((PieceView) iterator.next()).getPieceToSave());
        }
        // Only the application context is passed, behind a weak reference.
        WeakReference reference = new WeakReference<>(fragment.getContext().getApplicationContext());
        fragment.executor.execute(new BackgroundTask(reference, duplicate, modelCopies, result, 12, 0));
    }

    /**
     * The builder is sized for first, one colon and second. A null second is sized as the four
     * characters of "null" by String.valueOf, while a null first throws at first.length().
     */
    public static String joinWithColon(String first, String second) {
        int length = String.valueOf(second).length();
        return Codec.appendAll(new StringBuilder(first.length() + 1 + length), first, ":", second);
    }

    /**
     * Sized for first, two colons, second and third. The first three parts and the colons are
     * appended through the appender, then third is added last.
     */
    public static String joinWithColons(String first, String second, String third) {
        int length = String.valueOf(second).length();
        int length1 = String.valueOf(third).length();
        StringBuilder builder = new StringBuilder(first.length() + 2 + length + length1);
        StringAppender.appendAll(builder, first, ":", second, ":");
        return builder.append(third).toString();
    }

    /**
     * Returns the element itself when its key equals key and null otherwise; a null key throws
     * from the parameter check.
     */
    public static Element findElement(Element element, Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return !Intrinsics.areEqual(element.getKey(), key) ? null : element;
    }

    /**
     * Maps a primitive class to its wrapper, for example int to Integer and void to Void;
     * non-primitive classes are returned unchanged. The cast means only ClassReference instances
     * are accepted.
     */
    public static final Class getJavaObjectType(KClass kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        Class jClass = ((ClassReference) kClass).getJClass();
        if (!jClass.isPrimitive()) {
            return jClass;
        }
        String name = jClass.getName();
        if (name.equals("double")) {
            jClass = Double.class;
        } else if (name.equals("int")) {
            jClass = Integer.class;
        } else if (name.equals("byte")) {
            jClass = Byte.class;
        } else if (name.equals("char")) {
            jClass = Character.class;
        } else if (name.equals("long")) {
            jClass = Long.class;
        } else if (name.equals("void")) {
            jClass = Void.class;
        } else if (name.equals("boolean")) {
            jClass = Boolean.class;
        } else if (name.equals("float")) {
            jClass = Float.class;
        } else if (name.equals("short")) {
            jClass = Short.class;
        }
        return jClass;
    }

    /**
     * Turns an expected entry count into a hash map capacity under the 0.75 load factor. Below 3
     * it adds one; 12 gives 12 / 0.75 + 1 = 17; from 2^30 on it caps at Integer.MAX_VALUE.
     * Negative input is returned unchanged.
     */
    public static final int computeCapacity(int expectedSize) {
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) (expectedSize / 0.75F + 1.0F);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }

    /**
     * Removing the element's own key leaves an empty context; any other key leaves the element as
     * it is.
     */
    public static CoroutineContext removeElement(Element element, Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
    }

    /**
     * The builder is returned as Object; MediaDescription exists from API 21 on.
     */
    public static Object createMediaDescriptionBuilder() {
        return new MediaDescription.Builder();
    }

    /**
     * Resolves theme attribute attributeResId, following references. Returns null when the theme does not
     * define it.
     */
    public static TypedValue resolveThemeAttribute(Context context, int attributeResId) {
        TypedValue resolved = new TypedValue();
        // Passing true follows references, so an attribute that points to another resource
        // resolves to the final value.
        if (context.getTheme().resolveAttribute(attributeResId, resolved, true)) {
            return resolved;
        }
        return null;
    }

    /**
     * Returns defaultValue when the attribute is missing or has any other type. Otherwise nonzero data means
     * true.
     */
    public static boolean resolveBooleanAttribute(Context context, int attributeResId, boolean defaultValue) {
        TypedValue value = resolveThemeAttribute(context, attributeResId);
        if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    /**
     * Throws IllegalArgumentException naming componentName and the attribute's resource name when the
     * attribute does not resolve.
     */
    public static TypedValue requireThemeAttribute(int attributeResId, Context context, String componentName) {
        TypedValue resolved = resolveThemeAttribute(context, attributeResId);
        if (resolved != null) {
            return resolved;
        }
        // The message names the component and the attribute's full resource name; getResourceName
        // throws if the id matches no resource.
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", new Object[]{componentName, context.getResources().getResourceName(attributeResId)}));
    }

    /**
     * Takes the first entry in insertion order and wraps it in an immutable one-entry map. An
     * empty map makes next() throw NoSuchElementException.
     */
    public static final Map getFirstEntryMap(LinkedHashMap map) {
        Map.Entry next = (Map.Entry) map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(next.getKey(), next.getValue());
        Intrinsics.checkNotNullExpressionValue(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }

    /**
     * Maps a split APK file name to its config name after stripping an optional _digits suffix and
     * .apk. For example, base-master_2.apk gives "", base-xxhdpi.apk gives config.xxhdpi,
     * feature-xxhdpi.apk gives feature.config.xxhdpi and feature-master.apk gives feature.
     */
    public static String getSplitConfigName(File pathName) {
        if (pathName.getName().endsWith(".apk")) {
            String splitName = pathName.getName().replaceFirst("(_\\d+)?\\.apk", "");
            String suffixToRemove = ".config.main";
            if (splitName.equals("base-master") || splitName.equals("base-main")) {
                return "";
            }
            String prefixToRemove = "base-";
            if (splitName.startsWith("base-")) {
                // replace changes every occurrence of "base-", not only the leading one.
                splitName = splitName.replace(prefixToRemove, "config.");
            } else {
                splitName = splitName.replace("-", ".config.").replace(".config.master", "").replace(suffixToRemove, "");
            }
            return splitName;
        }
        throw new IllegalArgumentException("Non-apk found in splits directory.");
    }

    /**
     * The cast to T is erased at run time, so the throwable is rethrown as it is, checked or not.
     * The RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Draws the game board's grid background off the main thread, then posts a PieceRunnable to the
 * main looper to put it on screen. It returns early if the board has no bounds yet or the fragment
 * is destroyed. previewDrawable and placeholder are both assigned before the post, and the
 * runnable receives this task.
 */
package app.levels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The game's grid background. On the game executor it draws the
 * board cells over the theme colour, keeps the drawable on the board, and hands the view to the UI
 * thread: mode 0 adds a new background view to the board area, mode 1 only sets the drawable.
 */
public final class GridBackgroundTask implements Runnable {
    public final PieceHolder board;
    public final int color;
    public final GameFragment fragment;
    public final Context context;

    public GridBackgroundTask(PieceHolder board, int color, GameFragment fragment, Context context) {
        this.board = board;
        this.color = color;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void run() {
        PieceBounds bounds = board.bounds;
        if (bounds == null || fragment.destroyed) {
            return;
        }
        // The view starts up to two cells before the board area and covers it to the far side.
        int width = (int) Math.ceil(board.contentSize + 2 * bounds.cellWidth);
        // Content of 400 px with 50 px cells gives 500 by 500. The ceil keeps a fractional size
        // from cutting off the last line.
        int height = (int) Math.ceil(board.contentSize + 2 * bounds.cellHeight);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Paint line = new Paint();
        // Translucent black lines darken the theme colour rather than hide it.
        line.setColor(0x33000000);
        // Lines are one density-independent pixel wide, but never thinner than one pixel on
        // low-density screens.
        line.setStrokeWidth(Math.max(1F, context.getResources().getDisplayMetrics().density));
        // The <= bound also draws the closing line when the width is an exact multiple of the cell
        // width. With 500 and 50 that is 11 lines.
        for (float x = 0; x <= width; x += bounds.cellWidth) {
            canvas.drawLine(x, 0, x, height, line);
        }
        for (float y = 0; y <= height; y += bounds.cellHeight) {
            canvas.drawLine(0, y, width, y, line);
        }
        board.previewDrawable = new BitmapDrawable(context.getResources(), bitmap);
        int mode = 1;
        // Only the first run creates the placeholder view and asks for mode 0 to add it. Later
        // runs reuse it and only swap the drawable.
        if (board.placeholder == null) {
            board.placeholder = new View(context);
            board.placeholder.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            mode = 0;
        }
        new Handler(Looper.getMainLooper()).post(new PieceRunnable(this, mode));
    }
}

package app.levels;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import logging.ErrorLogger;

/**
 * Scrolls the tray with one finger while viewMode is 3. It shifts boardPadding by the movement
 * along the tray (X in portrait, Y in landscape) and lays the pieces out again.
 */
public final class PanTouchListener implements View.OnTouchListener {
    public int activePointerId;
    public float lastX;
    public final GameFragment zoomView;

    public PanTouchListener(
            GameFragment panZoomView
    ) {
        super();
        zoomView = panZoomView;
        lastX = 0f;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        view.performClick();
        // In any other view mode, returning false leaves the event to other listeners.
        if (zoomView.viewMode != 3) return false;
        int action = motionEvent.getAction();
        // While touchMode is anything but 1, 3 or 5, events are consumed without panning. This
        // includes 4, which ScaleListener sets during a pinch.
        if (zoomView.touchMode != 1 && zoomView.touchMode != 3 && zoomView.touchMode != 5)
            return true;
        float newPos;
        switch (action & (MotionEvent.ACTION_MASK)) {
            case MotionEvent.ACTION_DOWN:
                lastX = zoomView.orientation == 1 ? motionEvent.getX() : motionEvent.getY();
                motionEvent.getY();
                activePointerId = motionEvent.getPointerId(0);
                zoomView.touchMode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                float dX;
                try {
                    newPos = zoomView.orientation == 1 ? motionEvent.getX() : motionEvent.getY();
                    motionEvent.getY();
                    activePointerId = motionEvent.getPointerId(0);
                    // dX is measured from the previous event, so lastX is updated on every move.
                    // For example, lastX 100 and x 112 give dX 12.
                    dX = newPos - lastX;
                } catch (IllegalArgumentException exception) {
                    ErrorLogger.report(exception);
                    Log.e("handleTouch: ", "illegal argument exception");
                    // With no pointers there is no position to read, so the event is consumed
                    // without panning.
                    if (motionEvent.getPointerCount() < 1) return true;
                    newPos = zoomView.orientation == 1 ? motionEvent.getX() : motionEvent.getY();
                    motionEvent.getY();
                    dX = newPos - lastX;
                }
                lastX = newPos;
                PieceDragHelper layoutHelper = zoomView.dragHelper;
                layoutHelper.boardPadding = layoutHelper.boardPadding + dX;
                layoutHelper.arrangePieces(
                        zoomView
                );
                break;
            case MotionEvent.ACTION_UP:
                if (motionEvent.getPointerId(0) == activePointerId) {
                    zoomView.touchMode = 1;
                }
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears the active pointer, then reuses the pointer-up handling below.
                activePointerId = -1;
                // falls through
            case MotionEvent.ACTION_POINTER_UP:
                // Extracts the index of the pointer that went up from the packed action value.
                int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = motionEvent.getPointerId(pointerIndex);
                // When the tracked pointer lifts, lastX and tracking are re-based on pointer index
                // 0.
                if (pointerId == activePointerId) {
                    lastX = zoomView.orientation == 1 ? motionEvent.getX(0) : motionEvent.getY(0);
                    motionEvent.getY(0);
                    activePointerId = motionEvent.getPointerId(0);
                }
                break;
        }
        return true;
    }
}

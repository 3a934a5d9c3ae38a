package app.levels;

import android.content.res.Configuration;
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
    public float lastPos;
    public final GameFragment fragment;

    public PanTouchListener(
            GameFragment gameFragment
    ) {
        super();
        fragment = gameFragment;
        lastPos = 0f;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        view.performClick();
        // In any other view mode, returning false leaves the event to other listeners.
        if (fragment.viewMode != 3) return false;
        int action = motionEvent.getAction();
        // While touchMode is anything but 1, 3 or 5, events are consumed without panning. This
        // includes 4, which ScaleListener sets during a pinch.
        if (fragment.touchMode != 1 && fragment.touchMode != 3 && fragment.touchMode != 5)
            return true;
        float newPos;
        switch (action & (MotionEvent.ACTION_MASK)) {
            case MotionEvent.ACTION_DOWN:
                lastPos = fragment.orientation == Configuration.ORIENTATION_PORTRAIT ? motionEvent.getX() : motionEvent.getY();
                motionEvent.getY();
                activePointerId = motionEvent.getPointerId(0);
                fragment.touchMode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                float delta;
                try {
                    newPos = fragment.orientation == Configuration.ORIENTATION_PORTRAIT ? motionEvent.getX() : motionEvent.getY();
                    motionEvent.getY();
                    activePointerId = motionEvent.getPointerId(0);
                    // delta is measured from the previous event, so lastPos is updated on every move.
                    // For example, lastPos 100 and x 112 give delta 12.
                    delta = newPos - lastPos;
                } catch (IllegalArgumentException exception) {
                    ErrorLogger.report(exception);
                    Log.e("handleTouch: ", "illegal argument exception");
                    // With no pointers there is no position to read, so the event is consumed
                    // without panning.
                    if (motionEvent.getPointerCount() < 1) return true;
                    newPos = fragment.orientation == Configuration.ORIENTATION_PORTRAIT ? motionEvent.getX() : motionEvent.getY();
                    motionEvent.getY();
                    delta = newPos - lastPos;
                }
                lastPos = newPos;
                PieceDragHelper layoutHelper = fragment.dragHelper;
                layoutHelper.boardPadding = layoutHelper.boardPadding + delta;
                layoutHelper.arrangePieces(
                        fragment
                );
                break;
            case MotionEvent.ACTION_UP:
                if (motionEvent.getPointerId(0) == activePointerId) {
                    fragment.touchMode = 1;
                }
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears the active pointer, then reuses the pointer-up handling below.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // falls through
            case MotionEvent.ACTION_POINTER_UP:
                // Extracts the index of the pointer that went up from the packed action value.
                int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = motionEvent.getPointerId(pointerIndex);
                // When the tracked pointer lifts, lastPos and tracking are re-based on pointer index
                // 0.
                if (pointerId == activePointerId) {
                    lastPos = fragment.orientation == Configuration.ORIENTATION_PORTRAIT ? motionEvent.getX(0) : motionEvent.getY(0);
                    motionEvent.getY(0);
                    activePointerId = motionEvent.getPointerId(0);
                }
                break;
        }
        return true;
    }
}

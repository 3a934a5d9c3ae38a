/*
 * Dispatch is overridden, rather than interception, so the detector sees every event before any
 * child, including the events that begin a pinch. Nothing reaches a detector until
 * setScaleGestureDetector supplies one.
 */
package com.welnora.jigsaw.viewCustom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * Root of the game screen. While pinchZoom is on, every touch also goes to the scale detector, and
 * during a pinch the pieces and the board get no touches.
 */
public class GameContainerView extends FrameLayout {
    public boolean pinchZoom;
    public ScaleGestureDetector scaleDetector;

    public GameContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScaleGestureDetector(ScaleGestureDetector detector) {
        scaleDetector = detector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (pinchZoom && scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
            // isInProgress turns false once the pinch ends, so the events after it fall through to
            // the children again.
            if (scaleDetector.isInProgress()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}

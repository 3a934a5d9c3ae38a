/*
 * Pinch gestures set the fragment's touchMode to 4 while they last, which makes PanTouchListener
 * consume events without panning. When the pinch ends, touchMode goes back to 1. The gesture
 * starts by capturing the span, the zoom, the zoom limit and the focus point. Each scale step then
 * sets the zoom from the base zoom plus a span-based change. On release, the board snaps back
 * through animateZoom.
 */
package app.levels;

import android.view.ScaleGestureDetector;

/**
 * Pinch-zoom handler. Zoom follows the span change since the gesture began, and on release the
 * board animates back into the range 1..maxZoom.
 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public final GameFragment fragment;
        /**
         * The zoom at the start of the gesture. onScale adds to this value rather than to the
         * current zoom, so successive steps don't compound.
         */
        public Float baseScale = 1f;
        public Float lastSpan = 1f;
        /**
         * Taken from maxZoomLimit when the gesture begins; the snap-back in onScaleEnd uses the
         * separate maxZoom field instead.
         */
        public Float maxScale = 3f;

        public ScaleListener(GameFragment gameFragment) {
            super();
            fragment = gameFragment;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            fragment.touchMode = 4;
            lastSpan = scaleGestureDetector.getCurrentSpan();
            baseScale = fragment.puzzleBoard.zoom;
            maxScale = fragment.puzzleBoard.maxZoomLimit;
            fragment.puzzleBoard.setFocusPoint(
                    fragment,
                    scaleGestureDetector.getFocusX(),
                    scaleGestureDetector.getFocusY()
            );
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: lastSpan 200, current span 350 and spanRange 300 give 0.5; with maxScale 3
            // and a base zoom of 1, the new scale is 2.5. The clamp limits the change to plus or
            // minus maxScale.
            float value = Math.max(-1f,
                    Math.min(1f, (detector.getCurrentSpan() - lastSpan) / fragment.puzzleBoard.spanRange));
            float multiplier = maxScale * value;
            float scale = baseScale + multiplier;
            fragment.puzzleBoard.setFocusPoint(
                    fragment,
                    detector.getFocusX(),
                    detector.getFocusY()
            );
            fragment.puzzleBoard.setZoom(
                    fragment, scale
            );
            return super.onScale(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            // Cleared between gestures; onScaleBegin sets both again before the next onScale.
            lastSpan = null;
            baseScale = null;
            // Flags the game touch listener and sets touchMode back to 1 so single-finger handling
            // resumes.
            fragment.gameTouchListener.pendingDown = true;
            fragment.touchMode = 1;
            float target = 0;
            boolean valid = false;
            // Snaps back: above maxZoom it zooms out to maxZoom, below 1 it zooms in to 1, and
            // within that range nothing animates.
            if (fragment.puzzleBoard.zoom > fragment.puzzleBoard.maxZoom) {
                target = fragment.puzzleBoard.maxZoom;
                valid = true;
            } else if (fragment.puzzleBoard.zoom < 1f) {
                target = 1f;
                valid = true;
            }
            if (valid) {
                fragment.puzzleBoard.animateZoom(
                        fragment,
                        target
                );
            }
            super.onScaleEnd(scaleGestureDetector);
        }
    }

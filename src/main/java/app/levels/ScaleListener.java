package app.levels;

import android.view.ScaleGestureDetector;

/**
 * Pinch-zoom handler. Zoom follows the span change since the gesture began, and on release the
 * board animates back into the range 1..maxZoom.
 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public final GameFragment zoomView;
        public Float baseScale = 1f;
        public Float lastSpan = 1f;
        public Float maxScale = 3f;

        public ScaleListener(GameFragment zoomable) {
            super();
            zoomView = zoomable;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            // Mode 4 makes PanTouchListener ignore touches until onScaleEnd sets mode 1.
            zoomView.touchMode = 4;
            // Span and scale are captured once per gesture, so onScale works from these bases
            // rather than from the previous frame.
            lastSpan = scaleGestureDetector.getCurrentSpan();
            baseScale = zoomView.puzzleBoard.zoom;
            maxScale = zoomView.puzzleBoard.maxZoomLimit;
            zoomView.puzzleBoard.setFocusPoint(
                    zoomView,
                    scaleGestureDetector.getFocusX(),
                    scaleGestureDetector.getFocusY()
            );
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The span change is divided by spanRange and clamped to [-1, 1], so one gesture moves
            // scale by at most maxScale either way. Example: baseScale 1, maxScale 3 and a span
            // growth of half of spanRange give 1 + 3 * 0.5 = 2.5.
            float value = Math.max(-1f,
                    Math.min(1f, (detector.getCurrentSpan() - lastSpan) / zoomView.puzzleBoard.spanRange));
            float multiplier = maxScale * value;
            float scale = baseScale + multiplier;
            zoomView.puzzleBoard.setFocusPoint(
                    zoomView,
                    detector.getFocusX(),
                    detector.getFocusY()
            );
            zoomView.puzzleBoard.setZoom(
                    zoomView, scale
            );
            return super.onScale(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            // Cleared between gestures; the next onScaleBegin captures them again.
            lastSpan = null;
            baseScale = null;
            zoomView.gameTouchListener.pendingDown = true;
            zoomView.touchMode = 1;
            float target = 0;
            boolean valid = false;
            // Snaps back: above maxZoom it zooms out to maxZoom, below 1 it zooms in to 1, and
            // within that range nothing animates.
            if (zoomView.puzzleBoard.zoom > zoomView.puzzleBoard.maxZoom) {
                target = zoomView.puzzleBoard.maxZoom;
                valid = true;
            } else if (zoomView.puzzleBoard.zoom < 1f) {
                target = 1f;
                valid = true;
            }
            if (valid) {
                zoomView.puzzleBoard.animateZoom(
                        zoomView,
                        target
                );
            }
            super.onScaleEnd(scaleGestureDetector);
        }
    }

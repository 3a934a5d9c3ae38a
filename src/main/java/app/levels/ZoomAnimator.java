/*
 * Animates the board zoom from its current value to a target over 350 ms, one step per run() call,
 * reposting itself on the board view until the eased fraction reaches 1. Construction records the
 * start time and scale and sets the fragment's touch mode to 6. The final step clamps the scale
 * and, unless a scale gesture is in progress, returns touch mode to 1.
 */
package app.levels;

import android.view.animation.AccelerateDecelerateInterpolator;

import codec.Codec;

public final class ZoomAnimator implements Runnable {
    public final float startScale, targetScale;
    public AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    public final long startTime;
    public boolean finished;

    // Weak references to prevent leaks
    public java.lang.ref.WeakReference<PieceHolder> holderRef;
    public java.lang.ref.WeakReference<GameFragment> fragmentRef;

    public ZoomAnimator(PieceHolder board, GameFragment fragment, PieceHolder view, float targetScale) {
        this.startTime = System.currentTimeMillis();
        this.startScale = board.zoom;
        this.targetScale = targetScale;
        this.finished = false;
        this.holderRef = new java.lang.ref.WeakReference<>(view);
        this.fragmentRef = new java.lang.ref.WeakReference<>(fragment);
        fragment.touchMode = 6;
    }

    @Override
    public void run() {
        // Once finished, any further posted run does nothing.
        if (finished) return;

        long now = System.currentTimeMillis();
        // Elapsed time is divided by 350 ms and capped at 1. For example, 175 ms gives 0.5, which
        // the accelerate-decelerate curve also maps to 0.5.
        float elapsed = (now - startTime) / 350.0F;
        elapsed = Math.min(1f, elapsed);

        float fraction = interpolator.getInterpolation(elapsed);
        float newScale = Codec.interpolate(targetScale, startScale, fraction, startScale);

        PieceHolder board = holderRef != null ? holderRef.get() : null;
        // If any reference is gone or the fragment is released, the frame is dropped without
        // reposting, so the animation stops and touchMode is left unchanged.
        if (board == null) return;
        GameFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        if (fragment == null) return;
        if (fragment.released) return;
        if (fragment.getHost() == null) return;

        boolean shouldContinue = fraction < 1f;

        // The bounds are tested against the board's current zoom, not against newScale, so when
        // the current zoom lies between 1 and maxZoom the interpolated value is applied unchanged.
        if (!shouldContinue) {
            float currentScale = board.zoom;
            float maxScale = board.maxZoom;
            // Clamp the final scale between 1 and the maximum scale
            if (currentScale > maxScale) newScale = maxScale;
            else if (currentScale < 1.0f) newScale = 1.0f;
            finished = true;
        }

        if (finished) {
            if (!fragment.scaleDetector.isInProgress()) {
                fragment.touchMode = 1;
            }
        }

        board.setZoom(fragment, newScale);

        if (shouldContinue) {
            board.post(this);
        }
    }
}

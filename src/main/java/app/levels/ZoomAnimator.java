package app.levels;

import android.view.animation.AccelerateDecelerateInterpolator;

import codec.Codec;

/**
 * Animates the zoom from the current scale to targetScale over 350 ms, reposting itself on the
 * view each frame.
 */
public final class ZoomAnimator implements Runnable {
    public final float startScale, targetScale;
    public AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    public final long startTime;
    public boolean finished;

    // Weak references to prevent leaks
    public java.lang.ref.WeakReference<PieceHolder> viewRef;
    public java.lang.ref.WeakReference<GameFragment> sceneRef;

    public ZoomAnimator(PieceHolder controller, GameFragment fragment, PieceHolder view, float targetScale) {
        this.startTime = System.currentTimeMillis();
        this.startScale = controller.zoom;
        this.targetScale = targetScale;
        this.finished = false;
        this.viewRef = new java.lang.ref.WeakReference<>(view);
        this.sceneRef = new java.lang.ref.WeakReference<>(fragment);
        // State 6 marks a running zoom animation; run sets it back to 1 when done.
        fragment.previousMode = 6;
    }

    @Override
    public void run() {
        if (finished) return;

        long now = System.currentTimeMillis();
        // 350 ms is the duration; 175 ms in gives elapsed 0.5, and anything past 350 ms is capped
        // at 1.
        float elapsed = (now - startTime) / 350.0F;
        elapsed = Math.min(1f, elapsed);

        float t = interpolator.getInterpolation(elapsed);
        float newScale = Codec.interpolate(targetScale, startScale, t, startScale);

        PieceHolder view = viewRef != null ? viewRef.get() : null;
        // If any reference is gone or the scene is released, the frame is dropped without
        // reposting, so the animation stops and previousMode is left unchanged.
        if (view == null) return;
        GameFragment scene = sceneRef != null ? sceneRef.get() : null;
        if (scene == null) return;
        if (scene.released) return;
        if (scene.getHost() == null) return;

        boolean shouldContinue = t < 1f;

        if (!shouldContinue) {
            float currentScale = view.zoom;
            float maxScale = view.maxZoom;
            // Clamp the final scale between 1 and the maximum scale
            if (currentScale > maxScale) newScale = maxScale;
            else if (currentScale < 1.0f) newScale = 1.0f;
            finished = true;
        }

        if (finished) {
            // A pinch still in progress keeps its own gesture state.
            if (!scene.scaleDetector.isInProgress()) {
                scene.previousMode = 1;
            }
        }

        view.setZoom(scene, newScale);

        if (shouldContinue) {
            view.post(this);
        }
    }
}

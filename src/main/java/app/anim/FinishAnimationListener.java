/*
 * Scales and fades the finish overlay's trophy together on every animator frame. The current
 * animated float is used for scale and opacity alike, so a 0 to 1 run grows it from nothing while
 * it fades in.
 */
package app.anim;

import android.animation.ValueAnimator;
import android.view.View;

import app.levels.GameFinishOverlay;

/**
 * Grows and fades in the finish overlay's trophy as the animator runs from 0 to 1.
 */
public final class FinishAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final GameFinishOverlay overlay;

    public FinishAnimationListener(int kind, GameFinishOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The image is read through the overlay's reference. A null or cleared reference skips the
        // frame instead of failing.
        View image = overlay.imageRef != null ? (View) overlay.imageRef.get() : null;
        if (image == null) {
            return;
        }
        float value = (Float) animation.getAnimatedValue();
        image.setScaleX(value);
        image.setScaleY(value);
        image.setAlpha(value);
    }
}

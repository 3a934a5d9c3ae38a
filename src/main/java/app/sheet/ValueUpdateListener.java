package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import x4.f_2;
import x4.g_2;

/**
 * One listener serving two animation targets. The target must match kind, or the cast throws
 * ClassCastException.
 */
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	public final int kind;
	public final Object target;

	public ValueUpdateListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // kind 0 animates a bottom sheet's shape drawable, any other kind a text input layout
        switch (kind) {
            case 0:
                BottomSheetBehavior sheetBehavior = (BottomSheetBehavior)target;
                // The animator must produce Float values; an int animator fails this cast.
                float value = (Float)valueAnimator.getAnimatedValue();
                g_2 shapeDrawable = sheetBehavior.h;
                if (shapeDrawable != null) {
                    f_2 drawableState = shapeDrawable.q;
                    // An unchanged value skips the invalidate, so frames that repeat the value
                    // cost no redraw.
                    if (drawableState.j != value) {
                        drawableState.j = value;
                        shapeDrawable.u = true;
                        shapeDrawable.invalidateSelf();
                    }
                }
            break;
            default:
                TextInputLayout inputLayout = ((TextInputLayout) target);
                // Same Float requirement as the shape branch.
                inputLayout.I0.k((Float)valueAnimator.getAnimatedValue());
            break;
        }
    }
}

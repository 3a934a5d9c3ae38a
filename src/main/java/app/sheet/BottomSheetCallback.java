package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

/**
 * Forwards drag events to the given behavior and decides where a released sheet settles.
 */
public final class BottomSheetCallback extends s3.a_2 {

	public final BottomSheetBehavior behavior;

	public BottomSheetCallback(BottomSheetBehavior bottomSheetBehavior) {
		behavior = bottomSheetBehavior;
	}

	@Override
	public void B(int newState) {
		if (newState == 1 && behavior.I)
			behavior.D(1);
	}

	@Override
	public void C(View changedView, int left, int top) {
		behavior.u(top);
	}

	@Override
	public int w() {
		// This upper bound must match the clamp in j, or dragging range and settling range
		// disagree.
		return behavior.G ? com.welnora.jigsaw.R : behavior.E;
	}

	@Override
	public boolean G(View child, int pointerId) {
		// A drag is refused in state 1, while Y is set, or in state 3 for the tracked pointer when
		// the nested view can still scroll up. That lets the inner list return to its top before
		// the sheet moves.
		int state = behavior.J;
		if (state == 1) {
			return false;
		} else if (behavior.Y) {
			return false;
		} else if (state == 3 && behavior.W == pointerId) {
			View scrollingChild = null;
			Reference nestedScrollingRef = behavior.T;
			if (nestedScrollingRef != null)
				scrollingChild = (View)nestedScrollingRef.get();
			if (scrollingChild != null && scrollingChild.canScrollVertically(-1))
				return false;
		}

		System.currentTimeMillis();
		Reference viewRef = behavior.S;
		// Only the view held by S can be captured; a null or cleared reference refuses every drag.
		return viewRef != null && viewRef.get() == child;
	}

	@Override
	public int j(View child, int top) {
		// Clamps top into [x(), upper bound]; with bounds 100 and 800, a top of 900 becomes 800.
		int minOffset = behavior.x();
		int maxOffset = behavior.G ? com.welnora.jigsaw.R : behavior.E;
		if (top < minOffset) {
			top = minOffset;
		} else if (top > maxOffset) {
			top = maxOffset;
		}
		return top;
	}

	@Override
	public int i(View child, int left) {
		// Returning the current left keeps horizontal motion at zero.
		return child.getLeft();
	}

	@Override
	public void D(View releasedChild, float xvel, float yvel) {
        // Picks the state the sheet settles into once the drag is released
        int targetState;
        // Upward release: with b set it goes straight to 3; otherwise it goes to 6 only while the
        // top is still below C.
        if (yvel < 0.0F) {
            if (behavior.b) {
                targetState = 3;
            } else {
                int currentTop = releasedChild.getTop();
                System.currentTimeMillis();
                if (currentTop > behavior.C) {
                    targetState = 6;
                } else {
                    targetState = 3;
                }
            }
        } else if (behavior.G && behavior.E(releasedChild, yvel)) {
            // A mostly vertical release faster than 500, or a top past the midpoint of x() and the
            // upper bound, ends in state 5.
            if (Math.abs(xvel) < Math.abs(yvel) && yvel > 500.0F)
                targetState = 5;
            else if (releasedChild.getTop() > (behavior.x() + com.welnora.jigsaw.R) / 2)
                targetState = 5;
            else if (!behavior.b && Math.abs(releasedChild.getTop() - behavior.x()) >= Math.abs(releasedChild.getTop() - behavior.C))
                targetState = 6;
            else
                targetState = 3;
        } else if (yvel == 0.0F || Math.abs(xvel) > Math.abs(yvel)) {
            int currentTop = releasedChild.getTop();
            if (behavior.b) {
                if (Math.abs(currentTop - behavior.B) < Math.abs(currentTop - behavior.E))
                    targetState = 3;
                else
                    targetState = 4;
            } else {
                int halfExpandedOffset = behavior.C;
                if (currentTop < halfExpandedOffset) {
                    if (currentTop < Math.abs(currentTop - behavior.E))
                        targetState = 3;
                    else
                        targetState = 6;
                } else if (Math.abs(currentTop - halfExpandedOffset) < Math.abs(currentTop - behavior.E)) {
                    targetState = 6;
                } else {
                    targetState = 4;
                }
            }
        } else if (!behavior.b && Math.abs(releasedChild.getTop() - behavior.C) < Math.abs(releasedChild.getTop() - behavior.E)) {
            targetState = 6;
        } else {
            targetState = 4;
        }

        behavior.F(releasedChild, targetState, true);
	}
}

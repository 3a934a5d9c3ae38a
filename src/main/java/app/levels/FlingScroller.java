/*
 * Drives a fling for the board: one constructor flings the pan position within bounds taken from
 * the zoomed content size, the other flings a single layout offset between limits taken from the
 * fragment's drag helper. Each run() advances an OverScroller one step, applies the change since
 * the previous step to the board or to the drag helper's padding, and reposts itself on the board
 * view until the scroller finishes. The scroller, view and fragment are reached only through weak
 * references, so run() stops once any of them is gone or release() has nulled them. cancel() stops
 * the fling and sets the fragment's touch mode back to 1.
 */
package app.levels;

import android.content.res.Configuration;
import android.widget.OverScroller;

import java.lang.ref.WeakReference;

public final class FlingScroller implements Runnable {
    /**
     * 1 for the pan fling, 0 for the offset fling; run() picks its branch by this value.
     */
    public final int mode;
    public WeakReference scrollerRef;
    public WeakReference holderRef;
    public WeakReference fragmentRef;
    /**
     * The scroller position at the previous step; run() subtracts these to turn absolute positions
     * into deltas, so they must start at the fling's start value.
     */
    public int lastX, lastY;

    /**
     * Sets touch mode 5 and clamps the board before panX and panY are read, so the fling starts
     * from a clamped position.
     */
    public FlingScroller(PieceHolder board, GameFragment fragment, PieceHolder view, int velocityX, int velocityY) {
        this.mode = 1;
        OverScroller scroller = new OverScroller(fragment.requireContext());
        this.scrollerRef = new WeakReference(scroller);
        this.holderRef = new WeakReference(view);
        this.fragmentRef = new WeakReference(fragment);
        fragment.touchMode = 5;
        board.clampPosition(fragment);

        int startX = (int)view.panX;
        int startY = (int)view.panY;
        int maxX = 0, minX = 0, maxY = 0, minY = 0;
        float contentW = view.contentWidth * view.zoom;
        float contentH = view.contentHeight * view.zoom;

        // When the zoomed content is wider than the view, the pan ranges from viewWidth minus the
        // content width up to 0. For example, viewWidth 1000, contentWidth 800 and zoom 2 give
        // contentW 1600, minX -600 and maxX 0. Otherwise both bounds equal startX, so the fling
        // cannot move along X.
        if (contentW > view.viewWidth) {
            minX = view.viewWidth - (int)contentW;
            maxX = 0;
        } else {
            maxX = minX = startX;
        }
        if (contentH > view.viewHeight) {
            minY = view.viewHeight - (int)contentH;
            maxY = 0;
        } else {
            maxY = minY = startY;
        }

        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        lastX = startX;
        lastY = startY;
    }

    /** Mode 0: flings the layout offset along the fragment's orientation */
    public FlingScroller(PieceHolder board, GameFragment fragment, PieceHolder view, int initValue, int velocityX, int velocityY) {
        this.mode = 0;
        OverScroller scroller = new OverScroller(fragment.requireContext());
        this.scrollerRef = new WeakReference(scroller);
        this.holderRef = new WeakReference(view);
        this.fragmentRef = new WeakReference(fragment);
        this.lastX = initValue;
        this.lastY = initValue;

        // The 10-pixel margins widen the range at both ends. The same range is given for both axes
        // because run() reads only one of them.
        int minVal = (int) fragment.dragHelper.getRemainingSpace(fragment) - 10;
        int maxVal = (int)(board.getFitScale() * fragment.dragHelper.edgeMargin) + 10;

        // A low friction makes the offset glide farther than a default fling would.
        scroller.setFriction(0.005f);
        scroller.fling(lastX, lastY, velocityX, velocityY, minVal, maxVal, minVal, maxVal);
    }

    /**
     * Both branches do the same thing. Once the scroller is force-finished, the next run() sees it
     * finished and stops reposting.
     */
    public void cancel(GameFragment fragment) {
        switch (mode) {
            case 0:
                OverScroller scroller = (OverScroller) scrollerRef.get();
                if (scroller != null) scroller.forceFinished(true);
                fragment.touchMode = 1;
                break;
            default:
                scroller = (OverScroller) scrollerRef.get();
                if (scroller != null) scroller.forceFinished(true);
                fragment.touchMode = 1;
                break;
        }
    }

    /**
     * Finishes the scroller and clears and nulls all three references, after which run() returns
     * at its first null check without reposting.
     */
    public void release() {
        switch (mode) {
            case 0:
                OverScroller scroller = (OverScroller) scrollerRef.get();
                if (scroller != null) scroller.forceFinished(true);
                if (scrollerRef != null) {
                    scrollerRef.clear();
                    scrollerRef = null;
                }
                if (holderRef != null) {
                    holderRef.clear();
                    holderRef = null;
                }
                if (fragmentRef != null) {
                    fragmentRef.clear();
                    fragmentRef = null;
                }
                break;
            default:
                scroller = (OverScroller) scrollerRef.get();
                if (scroller != null) scroller.forceFinished(true);
                if (scrollerRef != null) {
                    scrollerRef.clear();
                    scrollerRef = null;
                }
                if (holderRef != null) {
                    holderRef.clear();
                    holderRef = null;
                }
                if (fragmentRef != null) {
                    fragmentRef.clear();
                    fragmentRef = null;
                }
                break;
        }
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                if (scrollerRef == null) break;
                OverScroller scroller = (OverScroller) scrollerRef.get();
                if (scroller == null) break;
                if (fragmentRef == null) break;
                GameFragment gameFragment = (GameFragment) fragmentRef.get();
                if (gameFragment == null) break;
                if (holderRef == null) break;
                PieceHolder board = (PieceHolder) holderRef.get();
                if (board == null) break;

                // computeScrollOffset returns false once the animation has ended; the step is
                // applied and reposted only while it still advances, so the loop ends by itself.
                if (!scroller.isFinished() && scroller.computeScrollOffset()) {
                    int currX = scroller.getCurrX();
                    int currY = scroller.getCurrY();
                    float dx = currX - lastX;
                    float dy = currY - lastY;
                    lastX = currX;
                    lastY = currY;

                    // Portrait uses the X change and any other orientation uses the Y change. For
                    // example, a move from 40 to 55 adds 15 to boardPadding, and arrangePieces
                    // then lays the pieces out again.
                    float delta = (gameFragment.orientation == Configuration.ORIENTATION_PORTRAIT) ? dx : dy;
                    gameFragment.dragHelper.boardPadding += delta;
                    gameFragment.dragHelper.arrangePieces(gameFragment);
                    board.post(this);
                }
                break;
            default:
                if (scrollerRef == null) break;
                scroller = (OverScroller) scrollerRef.get();
                if (scroller == null) break;
                if (fragmentRef == null) break;
                gameFragment = (GameFragment) fragmentRef.get();
                if (gameFragment == null) break;
                if (holderRef == null) break;
                board = (PieceHolder) holderRef.get();
                if (board == null) break;

                if (!scroller.isFinished() && scroller.computeScrollOffset()) {
                    int currX = scroller.getCurrX();
                    int currY = scroller.getCurrY();
                    float dx = currX - lastX;
                    float dy = currY - lastY;
                    lastX = currX;
                    lastY = currY;
                    // The deltas are added to the pan, which is clamped and applied to the view
                    // before the next frame is posted.
                    board.panX += dx;
                    board.panY += dy;
                    board.clampPosition(gameFragment);
                    board.applyTransform();
                    board.post(this);
                }
                break;
        }
    }
}

package app.levels;

import android.view.animation.AccelerateDecelerateInterpolator;

import java.lang.ref.WeakReference;

import codec.Codec;

/**
 * Tweens a board's scale and position toward fixed end values over 350 ms. It reposts itself on
 * the target view after each frame until it finishes.
 */
public final class PieceTweenRunner implements Runnable {

	public final float endScale;
	public boolean finished;
	public WeakReference fragmentRef;
	public AccelerateDecelerateInterpolator interpolator;
	public final PieceHolder board;
	public WeakReference holderRef;
	public final float startScale;
	public final float startX;
	public final float startY;
	public final long startTime;
	public final float endX;
	public final float endY;

	public PieceTweenRunner(PieceHolder board, GameFragment fragment, PieceHolder view, float endScale, float endX, float endY) {
		this.interpolator = new AccelerateDecelerateInterpolator();
		this.board = board;
		this.startTime = System.currentTimeMillis();
		this.startScale = board.zoom;
		this.endScale = endScale;
		this.finished = false;
		this.holderRef = new WeakReference<>(view);
		this.fragmentRef = new WeakReference<>(fragment);
		this.startX = board.panX;
		this.startY = board.panY;
		this.endX = endX;
		this.endY = endY;
		// Mode 6 holds while the tween runs. run() sets mode 1 on the finishing frame, unless
		// scaleDetector still reports a gesture in progress.
		fragment.touchMode = 6;
	}

	@Override
	public final void run() {
		if (this.finished) {
			return;
		}
		// The tween lasts 350 ms
		float delta = (System.currentTimeMillis() - startTime) / 350f;
		// Capped at 1 so that frames arriving late still land exactly on the end values.
		float progress = Math.min(1f, delta);
		float interpolated = this.interpolator.getInterpolation(progress);
		// If the board or the fragment is gone, or the fragment is destroyed or stopped, the tween ends
		// without reposting. finished stays false and the mode is not reset.
		if (this.holderRef == null) {
			return;
		}
		PieceHolder target = (PieceHolder) this.holderRef.get();
		if (target == null) {
			return;
		}
		if (this.fragmentRef == null) {
			return;
		}
		GameFragment fragment = (GameFragment) this.fragmentRef.get();
		if (fragment == null) {
			return;
		}
		if (fragment.destroyed || fragment.released) {
			return;
		}
		float scale = Codec.lerp(this.endScale, this.startScale, interpolated, this.startScale);
		float x = Codec.lerp(this.endX, this.startX, interpolated, this.startX);
		float y = Codec.lerp(this.endY, this.startY, interpolated, this.startY);
		boolean shouldContinue = true;
		if (interpolated >= 1f) {
			// At the end, settle the scale between 1 and the target's maximum
			float currentScale = target.zoom;
			float maxScale = target.maxZoom;
			float clamped = 1f;
			// Uses the target's current scale, not the tweened one. Above maxScale it becomes
			// maxScale, below 1 it becomes 1, otherwise the tweened scale is kept. For example, a
			// current 0.8 ends at 1.
			if (currentScale > maxScale) clamped = maxScale;
			else if (!(currentScale < 1f)) clamped = scale;
			scale = clamped;
			shouldContinue = false;
			this.finished = true;
		}
		if (this.finished && !fragment.scaleDetector.isInProgress()) {
			fragment.touchMode = 1;
		}
		target.panX = x;
		target.panY = y;
		// Bounded to [0.9, maxZoomLimit] of the board passed to the constructor, not of the weakly
		// held target.
		target.zoom = Math.max(0.9f, Math.min(board.maxZoomLimit, scale));
		target.applyTransform();
		fragment.dragHelper.arrangePieces(fragment);
		if (shouldContinue) {
			target.post(this);
		}
	}
}

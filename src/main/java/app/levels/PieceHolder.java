package app.levels;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;

import app.download.ApackDownloader;

/**
 * Holds the board's zoom, pan and focus state and applies it to the container as view scale and
 * translation. Zoom animations and tweens are posted to the container's animation frames.
 */
public final class PieceHolder {
    public RelativeLayout container;
    public FrameLayout contentLayer;
    public final FrameLayout overlay;
    public final int orientation;
    public static float MIN_SCALE_FACTOR = 0.8f;
    public float maxZoom = 4.0f;
    public float maxZoomLimit = 4.1f;
    public float fitScale = 1f;
    public float zoom = 1.0f;
    public float appliedZoom = 1.0f;
    public int frameRate = 60;
    public int contentWidth = 0;      // width of the board before zooming
    public int contentHeight = 0;     // height of the board before zooming
    public int viewWidth;        // view width
    public int viewHeight;       // view height
    public int previewWidth;
    public int previewHeight;
    public BitmapDrawable previewDrawable;
    public int flags = 0;
    public float focusX = 0.5f;
    public float focusY = 0.5f;
    public float panX = 0;            // The amount we have translated to the right
    public float panY = 0;            // The amount we have translated to the bottom
    public float centerOffsetX = 0;   // the amount we have to translate to the right to center board horizontally
    public float centerOffsetY = 0;   // the amount we have to translate down to center board vertically
    public float lastTouchX = 0f;
    public float lastTouchY = 0f;
    public float lastDistance = 0f;
    public float lastScale = 0f;
    public PieceTweenRunner tweenRunner;
    public ZoomAnimator zoomAnimator;
    public FlingScroller horizontalFling;
    public FlingScroller verticalFling;
    public PieceBounds bounds;
    public View placeholder = null;
    public ImageView ghostImage = null;
    public View ghostView = null;
    public int contentSize;           // side of the square board area, the container's shorter side
    public float spanRange;           // span change of a pinch that moves the zoom by maxZoomLimit: the short screen side in dp
    public int margin;                // subtracted on both axes in PieceView.attachToBoard, so it cancels out
    public float boardOffsetX, boardOffsetY;
    public float leftBound, topBound; // position of the grid background in the board area

    public PieceHolder(RelativeLayout container, FrameLayout overlay, int orientation) {
        this.container = container;
        this.overlay = overlay;
        this.orientation = orientation;
    }

    /**
     * Stores the touch point as a fraction of the scaled board size, clamped so focusX and focusY
     * stay within 0..1. Example: board 1000 px wide, fit scale 1.5 and a touch 750 px right of the
     * board's left edge give maxX 1500 and focusX 0.5. Offsets are cut to whole pixels before
     * clamping.
     */
    public final void setFocusPoint(GameFragment boardFragment, float rawX, float rawY) {
        View boardView = boardFragment.boardContainer;
        int[] boardLocation = new int[2];
        boardView.getLocationOnScreen(boardLocation);
        float maxX = boardView.getWidth() * getFitScale();  // limits of X when moving
        float maxY = boardView.getHeight() * getFitScale(); // limits of Y when moving
        float offsetX = (int)(rawX - boardLocation[0]);
        float offsetY = (int)(rawY - boardLocation[1]);
        offsetX = Math.max(Math.min(offsetX, maxX), 0); // X relative to container and limited to maxX
        offsetY = Math.max(Math.min(offsetY, maxY), 0);
        focusX = offsetX / maxX;    // focusX is a percentage that relates to maxX, for example a value of .5 means half maxX
        focusY = offsetY / maxY;
    }

    /**
     * Covers the game with a black layer at 0xCC alpha and shows the level image centred inside a
     * 30 px margin. Portrait stretches the image to the width and landscape to the height. A click
     * on the layer goes to ControlClickListener kind 11.
     */
    public final void showPreviewImage(GameFragment boardFragment) throws IOException {
        Context context = boardFragment.requireContext();
        ImageView image = new ImageView(context);
        FrameLayout.LayoutParams imageLayoutParams;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        int margin = 30;
        imageLayoutParams.gravity = Gravity.CENTER;
        imageLayoutParams.setMargins(margin, margin, margin, margin);
        image.setLayoutParams(imageLayoutParams);

        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setBackgroundColor(0xCC000000);
        frameLayoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(image);
        boardFragment.gameContainer.addView(frameLayout);

        // The asset name is the selected level number, so level 7 loads img/7.jpg.
        Uri uri = levelImageUri(context, boardFragment.levelSelected);
        Glide.with(boardFragment).asDrawable().load(uri).into(image);

        frameLayout.setOnClickListener(new ControlClickListener(boardFragment,11));
    }

    /**
     * With create true, adds a copy of the level image at 25% alpha, sized to the preview and
     * centred in the unzoomed content. With create false, removes the image if there is one and
     * clears the field.
     */
    public final void showGhostImage(GameFragment boardFragment, boolean create) throws IOException {
        if (create) {
            Context context = boardFragment.requireContext();
            ghostImage = new ImageView(context);
            FrameLayout.LayoutParams ghostImageLayoutParams = new FrameLayout.LayoutParams(previewWidth, previewHeight);
            ghostImageLayoutParams.gravity = Gravity.CENTER;
            ghostImage.setLayoutParams(ghostImageLayoutParams);
            ghostImage.setAlpha(0.25f);
            // Half the spare space on each side centres the preview. Example: content 1200 wide
            // and preview 1000 give alignX 100.
            float alignX = (contentWidth - previewWidth) / 2f;
            float alignY = (contentHeight - previewHeight) / 2f;

            boardFragment.boardContainer.addView(ghostImage);

            ghostImage.setX(alignX);
            ghostImage.setY(alignY);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ghostImage.setZ(-2f);
            } else {
                // Below Lollipop the pieces are brought to the front so that ghostImage stays beneath them
                PieceDragHelper.bringPiecesToFront(boardFragment);
            }
            Uri uri = levelImageUri(context, boardFragment.levelSelected);
            Glide.with(boardFragment).asDrawable().load(uri).into(ghostImage);
        } else {
            if (ghostImage != null) {
                boardFragment.boardContainer.removeView(ghostImage);
                ghostImage = null;
            }
        }
    }

    /**
     * Scale is fitScale times zoom, and position is pan plus the centering offset. Setting
     * appliedZoom here means the next clampPosition only sees the zoom change made since this
     * call.
     */
    public final void applyTransform() {
        container.setScaleX(getFitScale());
        container.setScaleY(getFitScale());
        container.setX(panX + centerOffsetX);
        container.setY(panY + centerOffsetY);
        container.requestLayout();
        container.invalidate();
        appliedZoom = zoom;
    }

    /**
     * Only one zoom animation runs at a time. A running one is marked finished, its board's
     * touchMode is set to 1, and its references and interpolator are dropped before the new one
     * is posted.
     */
    public final void animateZoom(GameFragment boardFragment, float finalZoom) {
        ZoomAnimator animator = zoomAnimator;
        if (animator != null && !animator.finished) {
            // Stop the running animation and release its references
            Reference<?> fragmentRef = animator.fragmentRef;
            if (fragmentRef != null) {
                GameFragment fragment = (GameFragment) fragmentRef.get();
                if (fragment != null) {
                    fragment.touchMode = 1;
                }
            }
            animator.finished = true;
            Reference<?> holderRef = animator.holderRef;
            if (holderRef != null) {
                holderRef.clear();
                animator.holderRef = null;
            }
            if (fragmentRef != null) {
                fragmentRef.clear();
                animator.fragmentRef = null;
            }
            animator.interpolator = null;
            animator.finished = true;
        }

        zoomAnimator = new ZoomAnimator(this, boardFragment, this, finalZoom);
        post(zoomAnimator);
    }

    /**
     * Does nothing once the fragment is released or destroyed. Zoom is clamped to
     * 0.9..maxZoomLimit, so 5 becomes 4.1 and 0.5 becomes 0.9. clampPosition must run before
     * applyTransform, because it pans by the difference from appliedZoom and applyTransform resets
     * that difference.
     */
    public final void setZoom(GameFragment boardFragment, float newZoom) {
        if (!boardFragment.released && !boardFragment.destroyed) {                     // just to be safe
            newZoom = Math.max(0.9f, Math.min(maxZoomLimit, newZoom));
            zoom = newZoom;
            clampPosition(boardFragment);
            applyTransform();
        }
    }

    /**
     * Effective container scale. Example: fitScale 1.2 and zoom 2 give 2.4.
     */
    public final float getFitScale() {
        return fitScale * zoom;
    }

    public final void fitToScreen(GameFragment boardFragment) {
        PieceHolder puzzleBoard = boardFragment.puzzleBoard;
        // Takes 95% of the smaller content-to-preview ratio. Example: content 1000x1500 and
        // preview 800x1000 give min(1.1875, 1.425) = 1.1875.
        float scale = Math.min(puzzleBoard.contentWidth * 1f / puzzleBoard.previewWidth  * 0.95f,
                puzzleBoard.contentHeight * 1f / puzzleBoard.previewHeight * 0.95f);
        // Below 1, zoom jumps to that scale (but never below 0.9) and animates back to 1.
        // Otherwise a tween moves the board to the scale and target position.
        if (scale < 1f) {
            setZoom(boardFragment, scale);
            animateZoom(boardFragment, 1.0f);
        } else {
            int targetX;
            float targetY;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Example: portrait, content width 1000 and scale 1.2 give targetX round(-100) =
                // -100.
                targetX = Math.round((contentWidth - (contentWidth * scale)) / 2f); // Center board horizontally
                targetY = ((contentHeight - (contentHeight * scale)) / 2f) - boardFragment.dragHelper.boxMargin;     // Send board up by the box margin
            } else {
                targetX = Math.round(((contentWidth - (contentWidth * scale)) / 2f) - boardFragment.dragHelper.boxMargin / 2f);     // Send board left to the center
                targetY = (contentHeight - (contentHeight * scale)) / 2f; // Center board vertically
            }
            int roundedTargetY = Math.round(targetY);
            focusY = 0.5f;  // reset to middle
            focusX = 0.5f;  // reset to middle
            PieceTweenRunner runner = tweenRunner;
            // Stopped the same way as in animateZoom, so only one tween is ever active.
            if (runner != null && !runner.finished) {
                // Stop the running tween and release its references
                Reference<?> fragmentRef = runner.fragmentRef;
                if (fragmentRef != null) {
                    GameFragment fragment = (GameFragment) fragmentRef.get();
                    if (fragment != null) {
                        fragment.touchMode = 1;
                    }
                }
                runner.finished = true;
                Reference<?> holderRef = runner.holderRef;
                if (holderRef != null) {
                    holderRef.clear();
                    runner.holderRef = null;
                }
                if (fragmentRef != null) {
                    fragmentRef.clear();
                    runner.fragmentRef = null;
                }
                runner.interpolator = null;
                runner.finished = true;
            }
            tweenRunner = new PieceTweenRunner(this, boardFragment, this, scale, targetX, roundedTargetY);
            post(tweenRunner);
        }
    }

    /**
     * Recomputes the centering offsets and clamps the pan so the scaled content leaves no gap
     * inside its range, then lays out the pieces again.
     */
    public final void clampPosition(GameFragment boardFragment) {
        // Move the view as a whole we have panned so far how far
        // if there is free space, try to center it
        float scaledWidth = contentWidth * zoom;
        float scaledHeight = contentHeight * zoom;
        // On an axis where the scaled content is smaller than the view, the content size is used
        // and the spare space becomes the centering offset. Otherwise the offset is 0. Example:
        // view 1080 and content 800 at zoom 1 give centerOffsetX 140.
        float clampedContainerWidth  = viewWidth <= scaledWidth ? viewWidth : scaledWidth;
        float clampedContainerHeight = viewHeight <= scaledHeight ? viewHeight : scaledHeight;
        centerOffsetX = (viewWidth - clampedContainerWidth) * 0.5f;
        centerOffsetY = (viewHeight - clampedContainerHeight) * 0.5f;

        // if deltaZoom is 0, we don't have to pan since the focus stays on the same point anyway
        float deltaZoom = zoom - appliedZoom;
        if (deltaZoom != 0f) {
            // Focus-keeping pan applies only on an axis that is not centred. Example: content
            // 1000, zoom going from 1 to 1.5 and focusX 0.5 shift panX by -250.
            if (centerOffsetX == 0f) {
                float preferredOffsetX = -(contentWidth * deltaZoom) * focusX;
                panX += preferredOffsetX;
            }
            if (centerOffsetY == 0f) {
                float preferredOffsetY = -(contentHeight * deltaZoom) * focusY;
                panY += preferredOffsetY;
            }
        }

        // The viewports. Free space = areas not covered by the container view. When the viewport is beyond the 0,
        // that is, if we see free space on the top (panX > 0 or panY > 0) then reset this to 0
        // also, if we see free Space on the bottom or on the right of the container, fix that too
        float maxViewportX = -(scaledWidth - clampedContainerWidth);
        float maxViewportY = -(scaledHeight - clampedContainerHeight);

        if (panX > 0) {
            panX = 0;
        } else if (panX < maxViewportX) {
            panX = maxViewportX;
        }

        if (panY > 0) {
            panY = 0;
        } else if (panY < maxViewportY) {
            panY = maxViewportY;
        }

        // When panning takes place, the center of the image might not be the center of the view anymore
        // thus, we have to rearrange all the pieces
        boardFragment.dragHelper.arrangePieces(boardFragment);
    }

    /**
     * Runs the runnable on the container's next animation frame, on the UI thread.
     */
    public final void post(Runnable runnable) {
        container.postOnAnimation(runnable);
    }

    /**
     * The level image: bundled in assets below id 100, from its downloaded pack above.
     */
    public static Uri levelImageUri(Context context, int level) throws IOException {
        if (level < 100) {
            return Uri.parse("file:///android_asset/img/" + level + ".jpg");
        }
        try {
            return Uri.fromFile(new File(ApackDownloader.getAssetPath(level, AssetPackManagerFactory.getInstance(context.getApplicationContext()))));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException(e);
        }
    }
}

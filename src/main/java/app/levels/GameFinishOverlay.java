/*
 * Drives the end-of-level overlay inside the game fragment's container. The constructor wires the
 * back button. showDelayed either posts a ShowDelayedRunnable to the main looper one second later
 * or, on exit, calls show() at once. show() reveals the trophy image and level label, loads the
 * win drawable with Glide and wires the levels button. On a normal finish it also runs a
 * 1.5-second ValueAnimator from 0 to 1 whose FinishAnimationListener receives this overlay. The
 * fragment is held through soft and weak references, and show() checks the soft one before
 * touching any view.
 */
package app.levels;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welnora.jigsaw.R;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.anim.FinishAnimationListener;
import app.tasks.ShowDelayedRunnable;
import logging.ErrorLogger;

/**
 * Shows the post-completion overlay: trophy image animation, level number,
 * and navigation buttons.
 */
public final class GameFinishOverlay {

    /**
     * Set by show() only when isExit is false, and holds the most recently started finish
     * animation.
     */
    public ValueAnimator animator;
    public SoftReference imageRef;
    public AppCompatImageView finishImage;
    public SoftReference fragmentSoftRef;
    public WeakReference fragmentRef;
    public WeakReference selfRef;
    public ConstraintLayout container;

    /**
     * Finds the overlay container through fragment.gameContainer, so that view must already exist
     * when the overlay is built. The back button gets OverlayClickListener mode 0.
     */
    public GameFinishOverlay(GameFragment fragment) {
        this.fragmentSoftRef = new SoftReference<>(fragment);
        this.fragmentRef = new WeakReference<>(fragment);
        this.selfRef = new WeakReference<>(this);
        this.container = (ConstraintLayout) fragment.gameContainer.findViewById(R.id.game_finish_container);

        this.container.findViewById(R.id.game_finish_button_back).setOnClickListener(new OverlayClickListener(this, 0));

    }

    public final void showDelayed(int level, boolean isExit) {
        // Unless exiting, show the overlay after a one-second delay.
        if (!isExit) {
            Handler handler = new Handler(Looper.getMainLooper());
            // The runnable receives this overlay, the level and mode 1. The main-looper handler
            // runs it on the UI thread after 1000 ms.
            handler.postDelayed(new ShowDelayedRunnable(this, level, 1), 1000);
            return;
        }
        // On the exit path a NullPointerException from show() is logged and printed rather than
        // rethrown.
        try {
            show(level, true);
        } catch (NullPointerException e) {
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    public final void show(int level, boolean isExit) {
        GameFragment fragment;
        // Returns without touching any view if the fragment is gone, destroyed, or detached.
        if (fragmentSoftRef == null || (fragment = (GameFragment) fragmentSoftRef.get()) == null || fragment.destroyed || fragment.getHost() == null) {
            return;
        }

        container.setVisibility(View.VISIBLE);
        finishImage = (AppCompatImageView) container.findViewById(R.id.game_finish_image);
        finishImage.setVisibility(View.VISIBLE);
        container.findViewById(R.id.game_finish_text_level).setVisibility(View.VISIBLE);
        container.findViewById(R.id.game_stats_container).setVisibility(View.GONE);

        AppCompatImageView target = finishImage;
        // The fragment is read again here. Glide.with(fragment) ties the request to that
        // fragment's lifecycle, and the load is skipped when the fragment has no host.
        if (fragmentSoftRef != null) {
            androidx.fragment.app.Fragment host = (GameFragment) fragmentSoftRef.get();
            if (host != null && host.getHost() != null) {
                com.bumptech.glide.RequestManager requests = com.bumptech.glide.Glide.with(host);
                Integer resource = R.drawable.icon_win;
                com.bumptech.glide.RequestBuilder<Drawable> request = requests.asDrawable();
                // load(Integer) keys the cache by app version and night mode (Glide's
                // AndroidResourceSignature), so light and dark themes get separate cache entries.
                com.bumptech.glide.RequestBuilder<Drawable> loadRequest = request.load(resource);
                loadRequest.into(target);
            }
        }

        // One listener instance in mode 1 serves both the levels button and a tap on the trophy
        // image.
        OverlayClickListener listener = new OverlayClickListener(this, 1);
        container.findViewById(R.id.game_finish_button_levels).setOnClickListener(listener);
        finishImage.setOnClickListener(listener);

        // level is 0-based, so level 4 is shown as "#5".
        String levelText = "#" + (level + 1);
        ((AppCompatTextView) container.findViewById(R.id.game_finish_text_level)).setText(levelText);

        // The exit path shows the overlay without the animation.
        if (!isExit) {
            imageRef = new SoftReference<>(finishImage);
            animator = ValueAnimator.ofFloat(0.0f, 1);
            animator.addUpdateListener(new FinishAnimationListener(1, this));
            animator.setDuration(1500);
            animator.start();
        }
    }

}

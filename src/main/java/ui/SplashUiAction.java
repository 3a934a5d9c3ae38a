/*
 * Reaches the splash fragment and its view only through weak references, so a post that runs late
 * keeps neither alive. The status TextView found here is stored in the fragment's statusText
 * field.
 */
package ui;

import android.content.Context;
import android.view.View;

import app.levels.SplashFragment;

import com.welnora.jigsaw.R;

import java.lang.ref.WeakReference;

/**
 * UI-thread step that SplashInitTask posts on the first run (kind 1, the only kind it posts): the
 * splash shows its first-run status line in its own view. Nothing happens once the fragment or its
 * view is gone.
 */
public final class SplashUiAction implements Runnable {
    private final WeakReference<SplashFragment> fragmentRef;
    private final WeakReference<View> viewRef;

    public SplashUiAction(SplashFragment fragment, WeakReference<SplashFragment> fragmentRef,
                          WeakReference<View> viewRef, WeakReference<Context> contextRef, int kind) {
        this.fragmentRef = fragmentRef;
        this.viewRef = viewRef;
    }

    @Override
    public void run() {
        SplashFragment splash = fragmentRef.get();
        View view = viewRef.get();
        // Both must still exist: the view is needed for the lookup, and the fragment to hold the
        // result.
        if (splash == null || view == null) return;
        splash.statusText = view.findViewById(R.id.splash_text_status);
        splash.statusText.setText(R.string.splash_first_run);
        splash.statusText.setVisibility(View.VISIBLE);
    }
}

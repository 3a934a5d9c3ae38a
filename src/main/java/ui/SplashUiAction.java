package ui;

import android.content.Context;
import android.view.View;

import app.levels.SplashFragment;

import java.lang.ref.WeakReference;

/**
 * UI-thread step that SplashInitTask posts on the first run (kind 1). The first commit keeps no
 * first-run view or text for the splash, so it has nothing to do.
 */
public final class SplashUiAction implements Runnable {

    public SplashUiAction(SplashFragment fragment, WeakReference<SplashFragment> fragmentRef,
                          WeakReference<View> viewRef, WeakReference<Context> contextRef, int kind) {
    }

    @Override
    public void run() {
    }
}

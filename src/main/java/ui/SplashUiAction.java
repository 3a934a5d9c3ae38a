package ui;

import android.content.Context;
import android.view.View;

import app.levels.SplashFragment;

import java.lang.ref.WeakReference;

/**
 * UI-thread step that SplashInitTask posts on the first run (kind 1). The first commit keeps no
 * first-run view or text for the splash, so it only holds the references it is handed.
 */
public final class SplashUiAction implements Runnable {
    public final int kind;
    public final SplashFragment fragment;
    public final WeakReference<SplashFragment> fragmentRef;
    public final WeakReference<View> viewRef;
    public final WeakReference<Context> contextRef;

    public SplashUiAction(SplashFragment fragment, WeakReference<SplashFragment> fragmentRef,
                          WeakReference<View> viewRef, WeakReference<Context> contextRef, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.fragmentRef = fragmentRef;
        this.viewRef = viewRef;
        this.contextRef = contextRef;
    }

    @Override
    public void run() {
    }
}

// Stand-in for the API-30 outlines the shrunk build placed in an ads class (kt0): the fullscreen
// calls of BaseActivity.applyFullscreen, handed on to the Window and its insets controller.
package com.google.android.gms.internal.ads;

import android.view.Window;
import android.view.WindowInsetsController;

public final class kt0 {
    public static void n(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static void p(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}

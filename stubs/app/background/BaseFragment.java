package app.background;

import android.view.MenuItem;

/** Stand-in for AppCompat's MenuBuilder as app/background/BackgroundTask kind 0 uses it (not the app's app.levels.BaseFragment); only the member it calls. */
public interface BaseFragment {
    boolean performItemAction(MenuItem item, Object presenter, int flags);
}

package app.background;

import android.view.MenuItem;

/** Stand-in for AppCompat's MenuBuilder.Callback under the shrunk build's name; only the members app/ui/ActionModeWrapper implements. */
public interface m_2 {
    boolean p(o_2 menu, MenuItem item);

    void r(o_2 menu);
}

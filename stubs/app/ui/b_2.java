package app.ui;

import android.view.MenuItem;

import app.background.o_2;

/** Stand-in for AppCompat's ActionMode.Callback under the shrunk build's name; only the members app/ui/ActionModeWrapper calls. */
public interface b_2 {
    boolean a(c_2 mode, MenuItem item);

    void c(c_2 mode);

    boolean d(c_2 mode, o_2 menu);
}

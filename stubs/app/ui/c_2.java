package app.ui;

import android.view.MenuInflater;
import android.view.View;

import app.background.o_2;

/** Stand-in for AppCompat's ActionMode under the shrunk build's member names; only the members app/ui/ActionModeWrapper overrides or reads. */
public abstract class c_2 {
    public boolean r;

    public abstract void a();

    public abstract View b();

    public abstract o_2 c();

    public abstract MenuInflater d();

    public abstract CharSequence e();

    public abstract CharSequence f();

    public abstract void g();

    public abstract boolean h();

    public abstract void i(View view);

    public abstract void j(int resId);

    public abstract void k(CharSequence subtitle);

    public abstract void l(int resId);

    public abstract void m(CharSequence title);

    public void n(boolean titleOptional) {
        r = titleOptional;
    }
}

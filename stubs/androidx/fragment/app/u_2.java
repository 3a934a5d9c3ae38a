package androidx.fragment.app;

import android.content.Context;

/**
 * Stands in for androidx.fragment.app.FragmentHostCallback as the shrunk build named it (u_2):
 * the app reads only the host's context, field w. r_2 and n_2 set one in onAttach.
 */
public final class u_2 {
    public final Context w;

    public u_2(Context w) {
        this.w = w;
    }
}

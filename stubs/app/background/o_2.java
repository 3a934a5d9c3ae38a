package app.background;

import android.content.Context;

/** Stand-in for AppCompat's MenuBuilder under the shrunk build's name; only the members app/ui/ActionModeWrapper uses. */
public class o_2 {
    public final Context context;
    public int l;
    public m_2 e;

    public o_2(Context context) {
        this.context = context;
    }
}

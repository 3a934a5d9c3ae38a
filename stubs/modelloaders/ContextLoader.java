package modelloaders;

import android.content.Context;

/** Stand-in for a Glide model loader built from a context and a kind; only the constructor app/ui/DatabaseOpenHelperFactory calls. */
public class ContextLoader implements DataLoader {
    public final Context context;
    public final int kind;

    public ContextLoader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}

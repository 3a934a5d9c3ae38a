package i2;

import android.content.Context;

/** Stand-in for a Glide model-loader type under the shrunk build's name; only the members app/ui/DatabaseOpenHelperFactory uses. */
public class q_2 implements t_2 {
    public final Context context;
    public final int kind;

    public q_2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}

package h1;

import android.content.Context;

import c1.r_2;
import g1.d_2;

/** Stand-in for androidx.sqlite's framework open helper under the shrunk build's name; only the constructor app/ui/DatabaseOpenHelperFactory calls. */
public class e_2 implements d_2 {
    public final Context context;
    public final String name;
    public final r_2 callback;
    public final boolean noBackupDirectory;

    public e_2(Context context, String name, r_2 callback, boolean noBackupDirectory) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.noBackupDirectory = noBackupDirectory;
    }
}

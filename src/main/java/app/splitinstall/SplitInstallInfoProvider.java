/*
 * Holds a context and the package name read from it once at construction, plus a shared logger
 * tagged SplitInstallInfoProvider.
 */
package app.splitinstall;

import android.content.Context;

import common.PlayCoreLogger;

public final class SplitInstallInfoProvider  {
    public static final PlayCoreLogger logger = new PlayCoreLogger("SplitInstallInfoProvider");
    public final Context context;
    public final String packageName;

    public SplitInstallInfoProvider(Context context)  {
        this.context = context;
        this.packageName = context.getPackageName();
    }
}

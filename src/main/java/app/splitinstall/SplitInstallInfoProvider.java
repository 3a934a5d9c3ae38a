package app.splitinstall;

import android.content.Context;

import f.z0_2;

public final class SplitInstallInfoProvider  {
    public static final z0_2 logger = new z0_2("SplitInstallInfoProvider");
    public final Context context;
    public final String packageName;

    public SplitInstallInfoProvider(Context context)  {
        this.context = context;
        // The package name is read once here, so the context must be non-null.
        this.packageName = context.getPackageName();
    }
}

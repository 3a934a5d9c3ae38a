// Stand-in for Play Core's AssetPackManager implementation (Play Asset Delivery). It does the work
// from a folder on this machine (see d5.f2_2 for the setting): a = pack storage in app storage,
// b = the pack service (d5.f2_2), c = state listeners, d = the app's split info, f/m = logger,
// h = background executor, j = status mapper, l = start-up sync done, a(Activity) =
// showCellularDataConfirmation.
package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.content.Context;

import app.splitinstall.SplitInstallInfoProvider;

import f.z0_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class a_2 implements AssetPackManager {
    public static final z0_2 m = new z0_2("AssetPackManager");

    public final d5.v_2 a;
    public final g5.k_2 b;
    public final h5.a_2 c = new h5.a_2();
    public final SplitInstallInfoProvider d;
    public final z0_2 f = m;
    public final g5.k_2 h;
    public final LocalTesting i = new LocalTesting();
    public final d5.u_2 j = (status, packName) -> status;
    public boolean l;

    /** Local testing asks for installed packs again; this stand-in has no such mode. */
    public static final class LocalTesting {
        public boolean a() {
            return false;
        }
    }

    public a_2(Context context) {
        ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "asset-packs");
            thread.setDaemon(true);
            return thread;
        });
        this.a = new d5.v_2(context);
        this.d = new SplitInstallInfoProvider(context);
        this.h = new g5.k_2(executor);
        this.b = new g5.k_2(new d5.f2_2(context, this, executor));
    }

    /**
     * The result codes are 0 unknown, 1 pending, 2 approved, 3 canceled. Packs come from a folder on
     * this machine, never over mobile data, so there is nothing to confirm: it answers approved.
     */
    public com.google.android.play.core.tasks.Task a(Activity activity) {
        com.google.android.play.core.tasks.Task task = new com.google.android.play.core.tasks.Task(0);
        task.setResult(2);
        return task;
    }
}

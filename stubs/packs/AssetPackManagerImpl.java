// Stand-in for Play Core's AssetPackManager implementation (Play Asset Delivery). It does the work
// from a folder on this machine (see AssetPackService for the setting): storage = pack storage in
// app storage, service = the pack service, listenerRegistry = state listeners, splitInfo = the
// app's split info, syncStarted = start-up sync done.
package packs;

import android.app.Activity;
import android.content.Context;

import app.splitinstall.SplitInstallInfoProvider;

import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.tasks.Task;

import common.PlayCoreLogger;

import inject.ComponentHolder;

import registry.AssetPackListenerRegistry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AssetPackManagerImpl implements AssetPackManager {
    public static final PlayCoreLogger LOGGER = new PlayCoreLogger("AssetPackManager");

    public final AssetPackStorage storage;
    public final ComponentHolder service;
    public final AssetPackListenerRegistry listenerRegistry = new AssetPackListenerRegistry();
    public final SplitInstallInfoProvider splitInfo;
    public final PlayCoreLogger logger = LOGGER;
    public final ComponentHolder executor;
    public final LocalTesting localTesting = new LocalTesting();
    public final PackStatusMapper statusMapper = (status, packName) -> status;
    public boolean syncStarted;

    /** Local testing asks for installed packs again; this stand-in has no such mode. */
    public static final class LocalTesting {
        public boolean isEnabled() {
            return false;
        }
    }

    public AssetPackManagerImpl(Context context) {
        ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "asset-packs");
            thread.setDaemon(true);
            return thread;
        });
        this.storage = new AssetPackStorage(context);
        this.splitInfo = new SplitInstallInfoProvider(context);
        this.executor = new ComponentHolder(executor);
        this.service = new ComponentHolder(new AssetPackService(context, this, executor));
    }

    /**
     * The result codes are 0 unknown, 1 pending, 2 approved, 3 canceled. Packs come from a folder on
     * this machine, never over mobile data, so there is nothing to confirm: it answers approved.
     */
    public Task showCellularDataConfirmation(Activity activity) {
        Task task = new Task(0);
        task.setResult(2);
        return task;
    }
}

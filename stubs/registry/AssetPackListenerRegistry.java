// Stand-in for Play Core's registry of asset-pack state listeners: listeners holds them,
// registerListener adds one, hasListeners() tells whether any is registered, listenersChanged()
// follows a change. States are delivered to every listener on the main thread.
package registry;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

import common.PlayCoreLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class AssetPackListenerRegistry {
    public final PlayCoreLogger logger = new PlayCoreLogger("AssetPackListeners");
    public final Set listeners = new HashSet();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized boolean hasListeners() {
        return !listeners.isEmpty();
    }

    public synchronized void registerListener(AssetPackStateUpdateListener listener) {
        logger.debug("registerListener");
        listeners.add(listener);
        listenersChanged();
    }

    public synchronized void listenersChanged() {
        logger.debug("%d state listener(s) registered", listeners.size());
    }

    public void post(final AssetPackState state) {
        logger.debug("state %s", state);
        mainHandler.post(() -> {
            ArrayList snapshot;
            synchronized (this) {
                snapshot = new ArrayList(listeners);
            }
            for (Object listener : snapshot) {
                ((AssetPackStateUpdateListener) listener).onStateUpdate(state);
            }
        });
    }
}

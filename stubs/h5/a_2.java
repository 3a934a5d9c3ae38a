// Stand-in for Play Core's registry of asset-pack state listeners: d holds the listeners, c adds
// one, d() tells whether any is registered, b() follows a change. States are delivered to every
// listener on the main thread.
package h5;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class a_2 {
    public final f.z0_2 a = new f.z0_2("AssetPackListeners");
    public final Set d = new HashSet();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized boolean d() {
        return !d.isEmpty();
    }

    public synchronized void c(AssetPackStateUpdateListener listener) {
        a.z("registerListener");
        d.add(listener);
        b();
    }

    public synchronized void b() {
        a.z("%d state listener(s) registered", d.size());
    }

    public void post(final AssetPackState state) {
        a.z("state %s", state);
        mainHandler.post(() -> {
            ArrayList snapshot;
            synchronized (this) {
                snapshot = new ArrayList(d);
            }
            for (Object listener : snapshot) {
                ((AssetPackStateUpdateListener) listener).onStateUpdate(state);
            }
        });
    }
}

// Stand-in for the Play Core session-store call that applies a service bundle to the stored
// sessions (TaskRunnable kind 3, SwitchRunnable's bundle task). The stand-in store holds no
// extraction sessions, so it answers false.
package core;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BundleCallable implements Callable {
    public final SessionStore store;
    public final Bundle bundle;
    public final int kind;

    public BundleCallable(SessionStore store, Bundle bundle, int kind) {
        this.store = store;
        this.bundle = bundle;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return Boolean.FALSE;
    }
}

// Stand-in for an R8-merged runnable (kind 17: the Tasks API's canceled-listener call, posted by
// tasks.ListenerRunner). Real AndroidX has no such class.
package androidx.activity;

import tasks.ListenerRunner;
import tasks.OnCanceledListener;

public final class d_2 implements Runnable {
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ListenerRunner runner = (ListenerRunner) target;
        synchronized (runner.lock) {
            if (runner.listener != null) {
                ((OnCanceledListener) runner.listener).onCanceled();
            }
        }
    }
}

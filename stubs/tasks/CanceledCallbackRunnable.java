// Stand-in for a runnable of the Google Play services Tasks API (kind 17: the canceled-listener
// call, posted by ListenerRunner).
package tasks;

public final class CanceledCallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CanceledCallbackRunnable(int kind, Object target) {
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

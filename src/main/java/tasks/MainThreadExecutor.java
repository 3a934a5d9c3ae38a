/*
 * Executor that posts every runnable to a Handler on the main looper, so work runs later on the
 * main thread even when it is submitted from that thread.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import looper.MainHandler;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    public final int kind;
    public final Handler handler;

    public MainThreadExecutor(int kind) {
        this.kind = kind;

        // Kind 1 gets a plain Handler; any other kind gets a MainHandler.
        if (kind != 1) {
            handler = new MainHandler(Looper.getMainLooper());
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                handler.post(runnable);
                break;
            default:
                handler.post(runnable);
        }
    }
}

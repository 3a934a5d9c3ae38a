// Stand-in for the Play Core main-thread executor (its tasks package), the type of
// TaskExecutors.MAIN_THREAD.
package playtasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class PlayMainThreadExecutor implements Executor {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}

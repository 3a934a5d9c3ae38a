// Stand-in for the Google Play services Tasks API direct executor (TaskExecutors' inline
// executor): runs each runnable at once on the calling thread.
package common;

import java.util.concurrent.Executor;

public final class ChainExecutor implements Executor {
    public final int kind;

    public ChainExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}

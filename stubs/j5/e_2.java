// Stand-in for Play Core's queued failure listener: once the task has failed, runs the listener on
// its executor.
package j5;

import java.util.concurrent.Executor;

public final class e_2 implements d4.r_2.Entry {
    private final Executor executor;
    private final b_2 listener;

    public e_2(Executor executor, b_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void a(n.b_2 task) {
        final Exception error = task.getException();
        if (error != null) {
            executor.execute(() -> listener.a(error));
        }
    }
}

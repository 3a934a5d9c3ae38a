// Stand-in for Play Core's queued failure listener: once the task has failed, runs the listener on
// its executor.
package playtasks;

import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

import java.util.concurrent.Executor;

public final class QueuedFailureListener implements PlayListenerQueue.Entry {
    private final Executor executor;
    private final OnFailureListener listener;

    public QueuedFailureListener(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task task) {
        final Exception error = task.getException();
        if (error != null) {
            executor.execute(() -> listener.onFailure(error));
        }
    }
}

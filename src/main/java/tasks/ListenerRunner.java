/*
 * Adapts one listener of a given kind to OnCompleteListener. When a task completes, onComplete
 * checks for the outcome that kind cares about; if it matches and a listener is held, it schedules
 * delivery on the runner's executor. Kinds 0 to 3 wrap canceled, continue, failure and success
 * listeners. Kind 4 runs a SuccessContinuation and then receives the returned task's outcome
 * through its own success, failure and cancel callbacks, which complete the dependent task.
 */
package tasks;

import java.util.concurrent.Executor;

public final class ListenerRunner implements OnCompleteListener, OnSuccessListener, OnCanceledListener, OnFailureListener {
    // Which kind of listener this runner wraps; kind 4 chains a SuccessContinuation.
    public final int kind;
    public final Object lock;
    public final Executor executor;
    public final Object listener;

    public ListenerRunner(Executor executor, OnContinueListener onContinueListener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onContinueListener;
    }

    public ListenerRunner(Executor executor, OnSuccessListener onSuccessListener) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onSuccessListener;
    }

    public ListenerRunner(Executor executor, OnCanceledListener onCanceledListener) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onCanceledListener;
    }

    public ListenerRunner(Executor executor, OnFailureListener onFailureListener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onFailureListener;
    }

    /**
     * For kind 4 the lock field carries the continuation, which TaskRunnable reads back from it,
     * and listener carries the dependent task.
     */
    public ListenerRunner(Executor executor, SuccessContinuation continuation, TaskImpl task) {
        this.kind = 4;
        this.executor = executor;
        this.lock = continuation;
        this.listener = task;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                // Cancellation is read from TaskImpl's field, so the completed task must be a
                // TaskImpl.
                if (!((TaskImpl) task).cancelled) {
                    return;
                }
                synchronized (lock) {
                    if (this.listener == null) {
                        return;
                    }
                }
                this.executor.execute(new CanceledCallbackRunnable(17, this));
                return;
            case 1:
                runOnComplete(task);
                return;
            case 2:
                runIfFailed(task);
                return;
            case 3:
                runIfSuccessful(task);
                return;
            default:
                // Kind 4 hands both running the continuation and handling its null result to
                // TaskRunnable kind 1 on the executor.
                TaskRunnable runnable = new TaskRunnable(this, 1, task);
                this.executor.execute(runnable);
        }
    }

    /**
     * Used only by kind 4, where TaskRunnable registers this runner on the continuation's returned
     * task; each callback copies that outcome into the dependent task.
     */
    @Override
    public final void onSuccess(Object obj) {
        ((TaskImpl)this.listener).setResult(obj);
    }

    @Override
    public final void onCanceled() {
        ((TaskImpl) this.listener).cancel();
    }

    @Override
    public final void onFailure(Exception e) {
        ((TaskImpl) this.listener).setException(e);
    }

    private final void runIfSuccessful(Task task) {
        if (task.isSuccessful()) {
            // This check only skips scheduling; TaskRunnable kind 0 checks the listener again
            // under the same lock before calling it.
            synchronized (lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new TaskRunnable(this, 0, task));
        }
    }

    private final void runIfFailed(Task task) {
        // A failure is any completion that is neither successful nor cancelled.
        if (task.isSuccessful() || ((TaskImpl) task).cancelled) {
            return;
        }
        synchronized (lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new TaskCallbackRunnable(this, 29, task));
    }

    private final void runOnComplete(Task task) {
        synchronized (lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new TaskCallbackRunnable(this, 28, task));
    }
}

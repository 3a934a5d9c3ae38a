// Stand-in for the Google Play services Tasks API task implementation: holds the outcome and runs
// queued listeners.
package tasks;

import java.util.concurrent.Executor;

public final class TaskImpl extends Task {
    public final Object lock = new Object();
    public boolean completed;
    public Object result;
    public Exception exception;
    public boolean cancelled;
    public final ListenerQueue queue = new ListenerQueue(0);

    public TaskImpl() {
    }

    public final void setResult(Object o) {
        synchronized (lock) {
            if (completed) {
                // A second completion throws a plain IllegalStateException here; the Play services
                // task throws DuplicateTaskCompletionException, a subclass of
                // IllegalStateException.
                throw new IllegalStateException("Task is already complete");
            }
            completed = true;
            result = o;
        }
        queue.flushOnComplete(this);
    }

    public final void setException(Exception e) {
        synchronized (lock) {
            if (completed) {
                throw new IllegalStateException("Task is already complete");
            }
            completed = true;
            exception = e;
        }
        queue.flushOnComplete(this);
    }

    public final void cancel() {
        synchronized (lock) {
            if (completed) {
                return;
            }
            completed = true;
            cancelled = true;
        }
        queue.flushOnComplete(this);
    }

    // Queues the listener, then flushes at once if the task is already complete.
    private TaskImpl enqueue(OnCompleteListener listener, TaskImpl returned) {
        queue.add(listener);
        synchronized (lock) {
            if (!completed) {
                return returned;
            }
        }
        queue.flushOnComplete(this);
        return returned;
    }

    @Override
    public TaskImpl addOnCanceledListener(Executor executor, OnCanceledListener onCanceledListener) {
        return enqueue(new ListenerRunner(executor, onCanceledListener), this);
    }

    @Override
    public TaskImpl addOnFailureListener(Executor executor, OnFailureListener onFailureListener) {
        return enqueue(new ListenerRunner(executor, onFailureListener), this);
    }

    @Override
    public TaskImpl addOnSuccessListener(Executor executor, OnSuccessListener onSuccessListener) {
        return enqueue(new ListenerRunner(executor, onSuccessListener), this);
    }

    @Override
    public TaskImpl continueWith(Executor executor, Continuation continuation) {
        TaskImpl next = new TaskImpl();
        return enqueue(new TaskForwarder(executor, continuation, next, 0), next);
    }

    @Override
    public TaskImpl continueWithTask(Executor executor, Continuation continuation) {
        TaskImpl next = new TaskImpl();
        return enqueue(new TaskForwarder(executor, continuation, next, 1), next);
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Object getResult() {
        synchronized (lock) {
            if (!completed) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (cancelled) {
                throw new java.util.concurrent.CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public boolean isCanceled() {
        return cancelled;
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return completed && !cancelled && exception == null;
        }
    }

    @Override
    public TaskImpl onSuccessTask(SuccessContinuation successContinuation) {
        return onSuccessTask(TaskConstants.MAIN_THREAD, successContinuation);
    }

    @Override
    public TaskImpl onSuccessTask(Executor executor, SuccessContinuation successContinuation) {
        TaskImpl next = new TaskImpl();
        return enqueue(new ListenerRunner(executor, successContinuation, next), next);
    }
}

// Stand-in for Play Core's Task: completed once with a result (setResult) or an exception;
// listeners wait in the queue listeners and run when it completes (flushIfComplete runs them if it
// already has). The int argument of the constructor is not used.
package com.google.android.play.core.tasks;

import playtasks.PlayListenerQueue;

public final class Task {
    public final PlayListenerQueue listeners = new PlayListenerQueue();
    private boolean complete;
    private Object result;
    private Exception exception;

    public Task(int kind) {
    }

    public void setResult(Object value) {
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
        }
        listeners.flush(this);
    }

    public void setException(Exception error) {
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            exception = error;
        }
        listeners.flush(this);
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** The result; throws when the task failed or is not complete yet. */
    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // Play Core wraps the failure in RuntimeExecutionException, a RuntimeException
            // subclass; this plain RuntimeException escapes catches of that subclass.
            throw new RuntimeException(exception);
        }
        return result;
    }

    /** Adds a listener that runs on the main thread once the task is complete. */
    public Task addOnCompleteListener(OnCompleteListener listener) {
        listeners.add(task -> TaskExecutors.MAIN_THREAD.execute(() -> listener.onComplete(task)));
        flushIfComplete();
        return this;
    }

    public void flushIfComplete() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        listeners.flush(this);
    }
}

package tasks;

/**
 * Producer side of a task. Completion writes the task state under its lock, then flushes listeners
 * after the lock is released.
 */
public final class TaskCompletionSource {

    public final TaskImpl task = new TaskImpl();

    public final void setResult(Object o1) {
        task.setResult(o1);
    }

    // Completes the task with a result unless it is already complete.
    public final void trySetResult(Object o1) {
        synchronized (task.lock) {
            if (task.completed) {
                return;
            }
            task.completed = true;
            task.result = o1;
        }
        // The flush happens outside the lock, so callbacks never run while the task lock is held.
        task.queue.flushOnComplete(task);
    }

    // Completes the task with an exception unless it is already complete.
    public final void setException(Exception e) {
        // Checked before locking, so a null exception leaves the task untouched.
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (task.lock) {
            if (task.completed) {
                return;
            }
            task.completed = true;
            task.exception = e;
        }
        task.queue.flushOnComplete(task);
    }
}

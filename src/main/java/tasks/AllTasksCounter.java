/*
 * Combines the outcomes of a fixed number of tasks into one TaskImpl. Each success, cancel or
 * failure callback increments its counter under lock and then checks whether all totalCount
 * outcomes have arrived. When they have, the combined task fails if any underlying task failed.
 * Otherwise it is cancelled if any was cancelled, and otherwise it succeeds with a null result.
 */
package tasks;

import java.util.concurrent.ExecutionException;

public final class AllTasksCounter implements OnSuccessListener, OnCanceledListener, OnFailureListener {
    public final int totalCount;
    public final TaskImpl task;
    public int successCount;
    public int failureCount;
    public int cancelCount;
    /**
     * Only the most recent failure is kept; earlier ones are overwritten, and the last one becomes
     * the cause of the combined exception.
     */
    public Exception exception;
    public boolean hasCancelled;
    public final Object lock = new Object();

    public AllTasksCounter(int totalCount, TaskImpl task) {
        this.totalCount = totalCount;
        this.task = task;
    }

    @Override
    public final void onSuccess(Object obj) {
        synchronized (lock) {
            this.successCount++;
            checkCompletion();
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (lock) {
            this.cancelCount++;
            this.hasCancelled = true;
            checkCompletion();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        synchronized (lock) {
            this.failureCount++;
            this.exception = e;
            checkCompletion();
        }
    }

    // Completes the task once every underlying task has reported back.
    public final void checkCompletion() {
        // Callers hold lock. Each callback adds exactly one, so the sum equals totalCount on at
        // most one callback. Example: totalCount 3 with two successes and one failure gives "1 out
        // of 3 underlying tasks failed".
        if (successCount + failureCount + cancelCount == totalCount) {
            if (exception != null) {
                task.setException(new ExecutionException(new StringBuilder(54)
                        .append(failureCount)
                        .append(" out of ")
                        .append(totalCount)
                        .append(" underlying tasks failed")
                        .toString(), exception));
                return;
            }
            if (hasCancelled) {
                task.cancel();
                return;
            }
            task.setResult(null);
        }
    }
}

/*
 * Links a Continuation to a dependent TaskImpl. onComplete schedules a TaskCallbackRunnable for
 * the finished task on the executor, choosing its variant by whether kind is 0 or any other value.
 * The success, cancel and failure callbacks complete the dependent task with the same outcome.
 */
package tasks;

import java.util.concurrent.Executor;

public final class TaskForwarder implements OnCompleteListener, OnSuccessListener, OnCanceledListener, OnFailureListener {
    public final int kind;
    public final Executor executor;
    public final Continuation continuation;
    public final TaskImpl task;

    public TaskForwarder(Executor executor, Continuation continuation, TaskImpl task, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                this.executor.execute(new TaskCallbackRunnable(this, 26, task));
                return;
            default:
                this.executor.execute(new TaskCallbackRunnable(this, 27, task));
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        task.setResult(obj);
    }

    @Override
    public final void onCanceled() {
        task.cancel();
    }

    @Override
    public final void onFailure(Exception e) {
        task.setException(e);
    }
}

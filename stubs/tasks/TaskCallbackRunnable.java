// Stand-in for a runnable of the Google Play services Tasks API: kinds 26/27 run a
// TaskForwarder's continuation (continueWith / continueWithTask), 28 and 29 call a ListenerRunner's
// complete or failure listener.
package tasks;

/**
 * Runs a task's continuation or a ListenerRunner's complete or failure listener, as the Tasks
 * API's internal runnables do; unlike the library, which checks getException() for null, this stub
 * passes it unchecked.
 */
public final class TaskCallbackRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object task;

    public TaskCallbackRunnable(Object owner, int kind, Object task) {
        this.owner = owner;
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        Task source = (Task) task;
        if (kind == 28 || kind == 29) {
            ListenerRunner runner = (ListenerRunner) owner;
            synchronized (runner.lock) {
                if (runner.listener == null) {
                    return;
                }
                if (kind == 28) {
                    ((OnCompleteListener) runner.listener).onComplete(source);
                } else {
                    ((OnFailureListener) runner.listener).onFailure(source.getException());
                }
            }
            return;
        }
        TaskForwarder forwarder = (TaskForwarder) owner;
        Object value;
        try {
            value = forwarder.continuation.then(source);
        } catch (RuntimeExecutionException e) {
            forwarder.onFailure(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
            return;
        } catch (java.util.concurrent.CancellationException e) {
            forwarder.onCanceled();
            return;
        } catch (Exception e) {
            forwarder.onFailure(e);
            return;
        }
        if (kind == 26) {
            forwarder.onSuccess(value);
        } else if (value == null) {
            forwarder.onFailure(new NullPointerException("Continuation returned null"));
        } else {
            Task next = (Task) value;
            next.addOnSuccessListener(TaskConstants.CHAIN_EXECUTOR, forwarder);
            next.addOnFailureListener(TaskConstants.CHAIN_EXECUTOR, forwarder);
            next.addOnCanceledListener(TaskConstants.CHAIN_EXECUTOR, forwarder);
        }
    }
}

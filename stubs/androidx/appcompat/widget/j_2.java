// Stand-in for an R8-merged runnable of the Tasks API (tasks/ package): kinds 26/27 run a
// TaskForwarder's continuation (continueWith / continueWithTask), 28 and 29 call a ListenerRunner's
// complete or failure listener. Real AndroidX has no such class.
package androidx.appcompat.widget;

import tasks.ListenerRunner;
import tasks.OnCompleteListener;
import tasks.OnFailureListener;
import tasks.Task;
import tasks.TaskConstants;
import tasks.TaskForwarder;
import tasks.WrappedException;

public final class j_2 implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object task;

    public j_2(Object owner, int kind, Object task) {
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
        } catch (WrappedException e) {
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

/*
 * Lets a caller wait for a task's outcome: any success, failure or cancellation callback counts
 * down a one-shot latch that a waiter can block on, and later callbacks leave it released.
 */
package tasks;

import util.StringAppender;

import java.util.concurrent.CountDownLatch;

public final class BlockingListener implements OnSuccessListener, OnCanceledListener, OnFailureListener, com.google.android.play.core.tasks.OnSuccessListener, com.google.android.play.core.tasks.OnFailureListener {

    /**
     * Set by the constructor used: 2 for the no-argument and StringAppender forms, 0 for the int
     * form, 1 for the Object form.
     */
    public int mode;
    public final CountDownLatch latch;

    public BlockingListener() {
        mode = 2;
        latch = new CountDownLatch(1);
    }

    public BlockingListener(StringAppender binder) {
        this();
    }

    public BlockingListener(int i) {
        mode = 0;
        latch = new CountDownLatch(1);
    }

    public BlockingListener(Object o) {
        mode = 1;
        latch = new CountDownLatch(1);
    }

    @Override
    public void onFailure(Exception e) {
        latch.countDown();
    }

    @Override
    public void onCanceled() {
        latch.countDown();
    }

    @Override
    public void onSuccess(Object o) {
        latch.countDown();
    }
}

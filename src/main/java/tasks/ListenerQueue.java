/*
 * Queues completion listeners and later delivers them to a finished task, with one drainer at a
 * time. The deque is created on the first add, so a flush with nothing ever added returns at once.
 * A flush that finds another flush running also returns, and the running drainer picks up anything
 * added in the meantime.
 */
package tasks;

import playtasks.PlayListenerEntry;
import playtasks.PlayQueuedListener;

import java.util.ArrayDeque;

public final class ListenerQueue {
    public ArrayDeque listeners;
    public boolean running;
    public final Object lock;

    public ListenerQueue(int i) {
        this.lock = new Object();
    }

    public final void add(OnCompleteListener onCompleteListener) {
        synchronized (lock) {
            if (this.listeners == null) {
                this.listeners = new ArrayDeque<>();
            }
            this.listeners.add(onCompleteListener);
        }
    }

    public final void add(PlayListenerEntry e) {
        synchronized (lock) {
            if (this.listeners == null) {
                this.listeners = new ArrayDeque<>();
            }
            this.listeners.add(e);
        }
    }

    // Drains the queue outside the lock; only one caller drains at a time.
    public final void flushOnComplete(Task task) {
        synchronized (lock) {
            if (this.listeners == null || this.running) {
                return;
            }
            this.running = true;
        }
        // Each listener runs without the lock held, so it may add further listeners. The loop
        // polls again and delivers those too before clearing running.
        while (true) {
            OnCompleteListener onCompleteListener;
            synchronized (lock) {
                // Every element must be an OnCompleteListener here; entries added through the
                // PlayListenerEntry overload are delivered by the other flush.
                onCompleteListener = (OnCompleteListener) this.listeners.poll();
                if (onCompleteListener == null) {
                    this.running = false;
                    return;
                }
            }
            onCompleteListener.onComplete(task);
        }
    }

    /**
     * Same single-drainer protocol as the Task overload, for Play task listeners.
     */
    public final void flushOnComplete(com.google.android.play.core.tasks.Task playTask) {
        synchronized (lock) {
            if (this.listeners == null || this.running) {
                return;
            }
            this.running = true;
        }
        while (true) {
            PlayQueuedListener queued;
            synchronized (lock) {
                queued = (PlayQueuedListener) this.listeners.poll();
                if (queued == null) {
                    this.running = false;
                    return;
                }
            }
            ((PlayListenerEntry) queued).onComplete(playTask);
        }
    }
}

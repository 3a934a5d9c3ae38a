// Stand-in for Play Core's task listener queue: entries wait until the task is complete, then each
// runs once.
package playtasks;

import com.google.android.play.core.tasks.Task;

import java.util.ArrayDeque;

public final class PlayListenerQueue {
    public interface Entry {
        void onComplete(Task task);
    }

    private final ArrayDeque<Entry> entries = new ArrayDeque<>();

    public synchronized void add(Entry entry) {
        entries.add(entry);
    }

    /** Runs and removes every waiting entry; the caller has checked that the task is complete. */
    public void flush(Task task) {
        while (true) {
            Entry entry;
            synchronized (this) {
                entry = entries.poll();
            }
            if (entry == null) {
                return;
            }
            entry.onComplete(task);
        }
    }
}

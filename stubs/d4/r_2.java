// Stand-in for Play Core's task listener queue: entries wait until the task is complete, then each
// runs once.
package d4;

import java.util.ArrayDeque;

public final class r_2 {
    public interface Entry {
        void a(n.b_2 task);
    }

    private final ArrayDeque<Entry> entries = new ArrayDeque<>();

    public synchronized void b(Entry entry) {
        entries.add(entry);
    }

    /** Runs and removes every waiting entry; the caller has checked that the task is complete. */
    public void a(n.b_2 task) {
        while (true) {
            Entry entry;
            synchronized (this) {
                entry = entries.poll();
            }
            if (entry == null) {
                return;
            }
            entry.a(task);
        }
    }
}

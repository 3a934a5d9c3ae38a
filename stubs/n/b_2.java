// Stand-in for Play Core's Task: completed once with a result (l) or an exception; listeners wait
// in the queue s and run when it completes (m runs them if it already has). The int is the kind of
// the class the shrunk build merged; only the task exists here.
package n;

public final class b_2 {
    public final d4.r_2 s = new d4.r_2();
    private boolean complete;
    private Object result;
    private Exception exception;

    public b_2(int kind) {
    }

    public void l(Object value) {
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
        }
        s.a(this);
    }

    public void setException(Exception error) {
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            exception = error;
        }
        s.a(this);
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** The result; throws when the task failed or is not complete yet. */
    public synchronized Object g() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    /** Adds a listener that runs on the main thread once the task is complete. */
    public b_2 c(j5.a_2 listener) {
        s.b(task -> j5.d_2.a.execute(() -> listener.b(task)));
        m();
        return this;
    }

    public void m() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        s.a(this);
    }
}

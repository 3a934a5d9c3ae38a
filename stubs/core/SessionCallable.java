// Stand-in for the Play Core session-store call for one session id (TaskRunnable kind 5). The
// stand-in store holds no sessions, so there is nothing to update.
package core;

import java.util.concurrent.Callable;

public final class SessionCallable implements Callable {
    public final SessionStore store;
    public final int sessionId;

    public SessionCallable(SessionStore store, int sessionId) {
        this.store = store;
        this.sessionId = sessionId;
    }

    @Override
    public Object call() {
        return null;
    }
}

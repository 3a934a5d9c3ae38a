// Stand-in for the Play Core asset-pack session store: runs a call on the sessions under its lock
// (TaskRunnable kinds 3 and 5, SwitchRunnable's bundle task).
package core;

import java.util.concurrent.Callable;

public final class SessionStore {

    public synchronized Object call(Callable callable) {
        try {
            return callable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

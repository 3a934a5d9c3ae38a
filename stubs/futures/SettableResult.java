package futures;

import java.util.concurrent.CompletableFuture;

/** Stand-in for WorkManager's SettableFuture under the shrunk build's name; only the members app/runner/SwitchRunnable and app/background/BackgroundTask call. */
public class SettableResult extends CompletableFuture<Object> implements FutureResult {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable throwable) {
        return completeExceptionally(throwable);
    }

    public boolean setFuture(Object future) {
        return false;
    }
}

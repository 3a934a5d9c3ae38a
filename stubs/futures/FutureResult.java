package futures;

import java.util.concurrent.ExecutionException;

/** Stand-in for WorkManager's future type under the shrunk build's name; only the member app/runner/SwitchRunnable calls. */
public interface FutureResult {
    Object get() throws InterruptedException, ExecutionException;
}

package work;

/** Stand-in for WorkManager's start-work handler and its processor (started by work spec id, which the served Processor no longer takes); only the members app/runner/SwitchRunnable uses. */
public class StartRequestHandler {
    public Processor processor;

    public interface Processor {
        boolean startWork(String workSpecId, Object runtimeExtras);
    }
}

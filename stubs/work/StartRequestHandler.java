package work;

/** Stand-in for a WorkManager internal under the shrunk build's name (the served androidx.work classes keep it hidden or name it otherwise); only the members app/runner/SwitchRunnable uses. */
public class StartRequestHandler {
    public Processor processor;

    public interface Processor {
        boolean startWork(String workSpecId, Object runtimeExtras);
    }
}

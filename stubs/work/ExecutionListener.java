package work;

/** Stand-in for a WorkManager internal under the shrunk build's name (the served androidx.work classes keep it hidden or name it otherwise); only the members app/runner/SwitchRunnable uses. */
public interface ExecutionListener {
    void onExecuted(String workSpecId, boolean needsReschedule);
}

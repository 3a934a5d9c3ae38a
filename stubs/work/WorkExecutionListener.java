package work;

/** Stand-in for WorkManager's ExecutionListener as app/runner/SwitchRunnable calls it (by work spec id; the served interface takes a generational id); only that member. */
public interface WorkExecutionListener {
    void onExecuted(String workSpecId, boolean needsReschedule);
}

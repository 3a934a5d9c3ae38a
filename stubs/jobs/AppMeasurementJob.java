package jobs;

/** Stand-in for Firebase Analytics' AppMeasurementJobService (outside code that no registry serves); only the field app/runner/SwitchRunnable reads. */
public class AppMeasurementJob {
    public Object trigger;
}

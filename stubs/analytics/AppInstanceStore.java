package analytics;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public abstract class AppInstanceStore {
    public Object component;
    public AppInstanceIdClient client;

    public abstract void notifyReady();
}

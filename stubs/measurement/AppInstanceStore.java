package measurement;

import com.google.android.gms.measurement.internal.AppMetadata;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/background/BackgroundTask uses. */
public abstract class AppInstanceStore {
    public Object component;
    public AppInstanceIdClient client;

    public abstract void ensureWorkerThread();

    public abstract void ensureInitialized();

    public abstract AppMetadata buildPackage(boolean withConsent);

    public abstract void runTask(Runnable task);

    public abstract void disconnect();
}

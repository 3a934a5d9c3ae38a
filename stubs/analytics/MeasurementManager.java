package analytics;

import com.google.android.gms.measurement.internal.zzab;
import com.google.android.gms.measurement.internal.zzat;
import com.google.android.gms.measurement.internal.zzkq;
import com.google.android.gms.measurement.internal.zzp;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public abstract class MeasurementManager {
    public RemoteConfigStore configs;
    public DatabaseHelper database;

    public static void requireInitialized(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }

    public abstract void requireStarted();

    public abstract LogManager getLogger();

    public abstract FeatureFlags getFlags();

    public abstract void storeUserAttribute(zzkq attribute, zzp app);

    public abstract void processUserAttribute(zzkq attribute, zzp app);

    public abstract void dispatchRawEvent(zzat event, String origin);

    public abstract void dispatchEvent(zzat event, zzp app);

    public abstract void storeNewEvent(zzab property, zzp app);

    public abstract void updateEvent(zzab property, zzp app);
}

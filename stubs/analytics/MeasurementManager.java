package analytics;

import com.google.android.gms.measurement.internal.ConditionalUserPropertyParcel;
import com.google.android.gms.measurement.internal.EventParcel;
import com.google.android.gms.measurement.internal.UserAttributeParcel;
import com.google.android.gms.measurement.internal.AppMetadata;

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

    public abstract void clearUserAttribute(UserAttributeParcel attribute, AppMetadata app);

    public abstract void setUserAttribute(UserAttributeParcel attribute, AppMetadata app);

    public abstract void dispatchRawEvent(EventParcel event, String origin);

    public abstract void dispatchEvent(EventParcel event, AppMetadata app);

    public abstract void clearConditionalProperty(ConditionalUserPropertyParcel property, AppMetadata app);

    public abstract void setConditionalProperty(ConditionalUserPropertyParcel property, AppMetadata app);
}

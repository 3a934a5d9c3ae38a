package measurement;

import android.content.Context;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/background/BackgroundTask uses. */
public class MeasurementComponent {
    public Context context;
    public AppInstanceStore store;
    public ServiceLifecycle lifecycle;
    public ParamHelper params;
    public LogManager logs;

    public AppInstanceStore getStore() {
        checkInitialized(store);
        return store;
    }

    public static void checkInitialized(Object part) {
        if (part == null) throw new IllegalStateException("Component not created");
    }

    public static void checkNonNull(Object part) {
        checkInitialized(part);
    }
}

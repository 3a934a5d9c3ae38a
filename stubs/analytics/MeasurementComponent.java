package analytics;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public class MeasurementComponent {
    public AnalyticsConsent consent;
    public LogManager logger;
    public AppPreferences prefs;
    public ParamHelper params;
    public StringSanitizer sanitizer;
    public ServiceLifecycle scheduler;
    public FeatureFlags flags;

    public static void checkInitialized(Object part) {
        if (part == null) throw new IllegalStateException("Component not created");
    }

    public static void requireReady(Object part) {
        checkInitialized(part);
    }

    public static void checkActive(Object part) {
        checkInitialized(part);
    }
}

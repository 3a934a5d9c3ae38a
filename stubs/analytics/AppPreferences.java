package analytics;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public class AppPreferences {
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();
}

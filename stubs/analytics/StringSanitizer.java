package analytics;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public interface StringSanitizer {
    String sanitizeName(String name);

    String sanitizeAppId(String appId);
}

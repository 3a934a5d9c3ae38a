package analytics;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public interface LogChannel {
    void log(String message);

    void logDetail(Object detail, String message);

    void logTriple(Object first, Object second, String message);
}

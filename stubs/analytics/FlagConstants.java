package analytics;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public class FlagConstants {
    public static final ConfigFlag EES_ENABLED = new ConfigFlag();
}

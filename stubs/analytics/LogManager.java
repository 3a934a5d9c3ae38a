package analytics;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public class LogManager {
    public LogChannel error;
    public LogChannel warning;
    public LogChannel info;
    public LogChannel debug;
    public LogChannel verbose;

    public static ErrorDescriptor describe(String value) {
        return new ErrorDescriptor(value);
    }
}

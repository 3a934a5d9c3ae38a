package measurement;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/background/BackgroundTask uses. */
public class LogManager {
    public Channel warnings;
    public Channel errors;

    public interface Channel {
        void warn(String message);

        void error(Exception exception, String message);
    }
}

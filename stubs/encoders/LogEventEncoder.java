// Stand-in for the Google datatransport (cct) object encoder LogEventEncoder (its one
// instance), registered by GameRepository.configure.
package encoders;

public final class LogEventEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
}

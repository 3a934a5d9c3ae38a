// Stand-in for the Google datatransport (cct) object encoder LogRequestEncoder (its one
// instance), registered by GameRepository.configure.
package encoders;

public final class LogRequestEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
}

// Stand-in for the Google datatransport (cct) object encoder NetworkConnectionInfoEncoder (its one
// instance), registered by GameRepository.configure.
package encoders;

public final class NetworkConnectionInfoEncoder {
    public static final NetworkConnectionInfoEncoder INSTANCE = new NetworkConnectionInfoEncoder();
}

// Stand-in for the Google datatransport (cct) object encoder ClientInfoEncoder (its one
// instance), registered by GameRepository.configure.
package encoders;

public final class ClientInfoEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
}

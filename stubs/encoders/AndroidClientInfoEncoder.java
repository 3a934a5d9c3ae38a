// Stand-in for the Google datatransport (cct) object encoder AndroidClientInfoEncoder (its one
// instance), registered by GameRepository.configure.
package encoders;

public final class AndroidClientInfoEncoder {
    public static final AndroidClientInfoEncoder INSTANCE = new AndroidClientInfoEncoder();
}

// Stand-in for the Google datatransport (cct) object encoder BatchedLogRequestEncoder (its one
// instance), registered by GameRepository.configure.
package encoders;

public final class BatchedLogRequestEncoder {
    public static final BatchedLogRequestEncoder INSTANCE = new BatchedLogRequestEncoder();
}

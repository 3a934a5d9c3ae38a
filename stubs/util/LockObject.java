// Stand-in for a library lock object, GameRepository.ioLock; the kind it is built with is kept.
package util;

public final class LockObject {
    public final int kind;

    public LockObject(int kind) {
        this.kind = kind;
    }
}

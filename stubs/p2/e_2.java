// Stand-in for a library lock object (p2.e_2), GameRepository.ioLock.
package p2;

public final class e_2 {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }
}

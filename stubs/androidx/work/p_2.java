// Stand-in for a WorkManager internal executor holder (androidx.work.p_2), the type of
// GameRepository.threadPool; the size it is built with is kept.
package androidx.work;

public final class p_2 {
    public final int size;

    public p_2(int size) {
        this.size = size;
    }
}

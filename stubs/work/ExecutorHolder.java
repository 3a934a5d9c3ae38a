// Stand-in for a WorkManager internal executor holder, the type of GameRepository.threadPool; the
// size it is built with is kept.
package work;

public final class ExecutorHolder {
    public final int size;

    public ExecutorHolder(int size) {
        this.size = size;
    }
}

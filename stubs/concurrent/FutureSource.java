package concurrent;

/** Stand-in for Guava's ListenableFuture under the shrunk build's name (a WorkManager dependency); app/runner/SwitchRunnable only casts to it. */
public interface FutureSource {
}

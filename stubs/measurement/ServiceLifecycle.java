package measurement;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/background/BackgroundTask uses. */
public interface ServiceLifecycle {
    void beginOperation();

    void execute(Runnable task);
}

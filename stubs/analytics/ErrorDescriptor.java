package analytics;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public class ErrorDescriptor {
    public final String value;

    public ErrorDescriptor(String value) {
        this.value = value;
    }
}

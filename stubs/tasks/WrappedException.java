// Stand-in for the Google Play services Tasks API RuntimeExecutionException: a task's failure
// rethrown unchecked from getResult, read back through getCause().
package tasks;

public final class WrappedException extends RuntimeException {

    public WrappedException(Throwable cause) {
        super(cause);
    }
}

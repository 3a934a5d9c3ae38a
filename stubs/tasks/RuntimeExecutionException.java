// Stand-in for the Google Play services Tasks API RuntimeExecutionException: a task's failure
// rethrown unchecked from getResult, read back through getCause().
package tasks;

public final class RuntimeExecutionException extends RuntimeException {

    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}

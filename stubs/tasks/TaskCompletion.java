// Stand-in for the Play Core holder of a task completion source (BackgroundTask kinds 10 and 11):
// completer.succeed / completer.fail complete the held task.
package tasks;

public final class TaskCompletion {
    public final Completer completer = new Completer();

    public static final class Completer {
        public final TaskCompletionSource source = new TaskCompletionSource();

        public void succeed(Object result) {
            source.trySetResult(result);
        }

        public void fail(Exception e) {
            source.setException(e);
        }
    }
}

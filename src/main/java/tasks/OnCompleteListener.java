/*
 * Callback invoked with a task once it has finished.
 */
package tasks;

public interface OnCompleteListener {

    void onComplete(Task task);
}

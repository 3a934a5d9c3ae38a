/*
 * Callback that derives a value from a finished task.
 */
package tasks;

public interface Continuation {

    Object then(Task task);
}

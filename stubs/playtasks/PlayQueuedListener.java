// Stand-in for the Play Core tasks type of a listener waiting in a task's queue.
package playtasks;

public interface PlayQueuedListener {
}

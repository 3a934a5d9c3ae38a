// Stand-in for the Play Core tasks listener entry: a listener and the lock it is called under,
// run when its task completes (TaskRunnable kinds 9-11, ListenerQueue).
package playtasks;

import com.google.android.play.core.tasks.Task;

public abstract class PlayListenerEntry implements PlayQueuedListener {
    public final Object lock = new Object();
    public Object listener;

    public abstract void onComplete(Task task);
}

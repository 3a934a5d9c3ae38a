package work;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

/** Stand-in for a WorkManager internal under the shrunk build's name (the served androidx.work classes keep it hidden or name it otherwise); only the members app/runner/SwitchRunnable uses. */
public abstract class WorkerWrapper {
    public static final String TAG = Logger.tagWithPrefix("WorkerWrapper");
    public WorkSpec workSpec;
    public ListenableWorker worker;
    public ListenableWorker.Result result;
    public Object innerResult;

    public abstract void cleanUp();
}

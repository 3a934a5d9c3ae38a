package work;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for WorkManager's WorkerWrapper, whose fields the served class keeps package-private; only the members app/runner/SwitchRunnable uses. */
public abstract class WorkerRunner {
    public static final String TAG = Logger.tagWithPrefix("WorkerWrapper");
    public WorkSpec workSpec;
    public ListenableWorker worker;
    public ListenableWorker.Result result;
    public ListenableFuture<ListenableWorker.Result> innerResult;

    public abstract void cleanUp();
}

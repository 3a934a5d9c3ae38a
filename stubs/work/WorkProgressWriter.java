package work;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;

/** Stand-in for WorkManager's WorkProgressUpdater, whose TAG and database fields the served class keeps package-private; only the members app/background/BackgroundTask reads. */
public class WorkProgressWriter {
    public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");
    public WorkDatabase workDatabase;
}

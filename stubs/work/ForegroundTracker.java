package work;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for WorkManager's foreground dispatcher state (its lock, tracked work specs and constraints tracker), which the served class keeps package-private; only the members app/runner/SwitchRunnable uses. */
public class ForegroundTracker {
    public final Object lock = new Object();
    public final Map<String, WorkSpec> workMap = new HashMap<>();
    public final List<WorkSpec> enqueued = new ArrayList<>();
    public Callback callback;

    public interface Callback {
        void notifyChanged(List<WorkSpec> workSpecs);
    }
}

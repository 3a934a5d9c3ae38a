package scheduling;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for a WorkManager internal under the shrunk build's name (the served androidx.work classes keep it hidden or name it otherwise); only the members app/runner/SwitchRunnable uses. */
public class WorkProcessor {
    public final Object lock = new Object();
    public final Map<String, WorkSpec> workMap = new HashMap<>();
    public final List<WorkSpec> enqueued = new ArrayList<>();
    public Callback callback;

    public interface Callback {
        void notifyChanged(List<WorkSpec> workSpecs);
    }
}

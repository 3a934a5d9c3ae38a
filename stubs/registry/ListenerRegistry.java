// Stand-in for the Play Core internal registry of pack-state listeners (TaskRunnable kind 4).
package registry;

import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {
    public final Set listeners = new HashSet();
}

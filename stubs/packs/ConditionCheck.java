// Stand-in for the Play Core session-store check of a service bundle. The stand-in holds no
// extraction sessions, so the bundle never needs one and it answers false.
package packs;

import android.os.Bundle;

public final class ConditionCheck {
    public final TaskQueue queue;
    public final Bundle bundle;
    public final int kind;

    public ConditionCheck(TaskQueue queue, Bundle bundle, int kind) {
        this.queue = queue;
        this.bundle = bundle;
        this.kind = kind;
    }

    public Object call() {
        return Boolean.FALSE;
    }
}

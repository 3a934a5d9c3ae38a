// Stand-in for the Play Core asset-pack session store as SwitchRunnable's bundle task uses it:
// evaluates a check on the stored sessions under its lock.
package packs;

public final class TaskQueue {

    public synchronized Object evaluate(ConditionCheck check) {
        return check.call();
    }
}

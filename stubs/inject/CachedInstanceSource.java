// Stand-in for the Play Core internal caching provider: asks its source once, then returns the
// same instance.
package inject;

public final class CachedInstanceSource implements InstanceSource {
    public final InstanceSource source;
    public Object instance;

    public CachedInstanceSource(InstanceSource source) {
        this.source = source;
    }

    @Override
    public synchronized Object get() {
        if (instance == null) {
            instance = source.get();
        }
        return instance;
    }
}

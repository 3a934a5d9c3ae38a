// Stand-in for Play Core's component holder (get() gives the component).
package inject;

public final class ComponentHolder {
    private final Object component;

    public ComponentHolder(Object component) {
        this.component = component;
    }

    public Object get() {
        return component;
    }
}

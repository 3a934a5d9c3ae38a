// Stand-in for Play Core's lazy component holder (zza() gives the component).
package g5;

public final class k_2 {
    private final Object component;

    public k_2(Object component) {
        this.component = component;
    }

    public Object zza() {
        return component;
    }
}

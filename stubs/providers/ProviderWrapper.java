// Stand-in for the Firebase components factory that returns a fixed value (JigsawBoardUtils'
// library-version component).
package providers;

public final class ProviderWrapper {
    public final int kind;
    public final Object value;

    public ProviderWrapper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}

// Stand-in for the Kotlin runtime kotlin.coroutines.EmptyCoroutineContext.
package coroutines;

public final class EmptyContext implements CoroutineContext {
    public static final EmptyContext INSTANCE = new EmptyContext();
}

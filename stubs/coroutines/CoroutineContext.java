// Stand-in for the Kotlin runtime kotlin.coroutines.CoroutineContext.
package coroutines;

public interface CoroutineContext {
}

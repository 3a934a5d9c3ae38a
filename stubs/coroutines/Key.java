// Stand-in for the Kotlin runtime CoroutineContext.Key.
package coroutines;

public interface Key {
}

// Stand-in for the Kotlin runtime CoroutineContext.Element.
package coroutines;

public interface Element extends CoroutineContext {

    Key getKey();
}

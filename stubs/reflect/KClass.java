// Stand-in for the Kotlin runtime kotlin.reflect.KClass.
package reflect;

public interface KClass {
}

// Stand-in for a library mapping interface that GameRepository implements: f(value, key).
package util;

public interface ValueMapper {

    int f(int value, String key);
}

// Stand-in for a library mapping interface that GameRepository implements: map(value, key).
package util;

public interface ValueMapper {

    int map(int value, String key);
}

// Stand-in for a library mapping interface (s6.g_2) that GameRepository implements: f(value, key).
package s6;

public interface g_2 {

    int f(int value, String key);
}

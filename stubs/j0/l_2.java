// Stand-in for AndroidX core's TextDirectionHeuristicsCompat holder (j0.l_2.a, one heuristic).
package j0;

public final class l_2 {
    public static final k_2 a = new k_2();
}

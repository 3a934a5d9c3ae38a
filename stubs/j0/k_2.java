// Stand-in for AndroidX core's TextDirectionHeuristicCompat (j0.k_2).
package j0;

public final class k_2 {
}

// Stand-in for AndroidX core's TextDirectionHeuristicsCompat algorithm interface (j0.i_2) that
// GameRepository implements (the first-strong check).
package j0;

public interface i_2 {

    int c(CharSequence text, int length);
}

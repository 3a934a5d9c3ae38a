// Stand-in for AndroidX core's text-direction algorithm interface (inside TextDirectionHeuristicsCompat)
// that GameRepository implements (the first-strong check): checkRtl(text, length).
package text;

public interface DirectionCheck {

    int checkRtl(CharSequence text, int length);
}

// Stand-in for Play Core's internal logger (a tag plus format-string log calls): t info, A warning,
// z debug.
package f;

import android.util.Log;

public final class z0_2 {
    public final String tag;

    public z0_2(String tag) {
        this.tag = tag;
    }

    public void t(String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public void A(String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public void z(String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    private static String format(String format, Object[] args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}

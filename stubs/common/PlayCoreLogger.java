// Stand-in for Play Core's internal logger (a tag plus format-string log calls): info, warn,
// debug.
package common;

import android.util.Log;

public final class PlayCoreLogger {
    public final String tag;

    public PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public void warn(String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public void debug(String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    private static String format(String format, Object[] args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}

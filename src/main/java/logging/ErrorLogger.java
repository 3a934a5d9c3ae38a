/*
 * All three error methods end in the same Log.e call under the tag ErrorLogger. The colour tables
 * are separate static data: parallel arrays of nine entries each, so one theme index picks a
 * matching set.
 */
package logging;

import android.util.Log;

/**
 * Records caught errors in the log and holds the board colour themes (one entry per colorpref
 * value).
 */
public final class ErrorLogger {
    // Board area colour of each theme; the settings swatch shows the same table.
    public static final String[] backgroundColors = {"#F2E6D0", "#D6E9F5", "#D8F0E3", "#F6DCE2", "#E4DDF3", "#4A5466", "#3B5C48", "#2A3247", "#9C7B5E"};
    // Tray colour of each theme.
    public static final String[] boxColors = {"#D9C7A7", "#A9CBE3", "#A8D8BE", "#E3B1BD", "#C2B5E0", "#2F3643", "#27402F", "#181D2B", "#735A44"};
    // Board surface under the grid of each theme.
    public static final String[] surfaceColors = {"#EADBC0", "#C4DDEF", "#C5E7D5", "#EFCBD4", "#D5CBEB", "#545F73", "#446A53", "#323B54", "#A8886B"};

    public static void log(Throwable error) {
        // String.valueOf turns a missing message into the text "null", so the log call never
        // receives a null message.
        Log.e("ErrorLogger", String.valueOf(error.getMessage()), error);
    }

    public static void report(Throwable error) {
        log(error);
    }

    public static void logError(Throwable error) {
        log(error);
    }
}

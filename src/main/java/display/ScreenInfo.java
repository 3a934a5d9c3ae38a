/*
 * The display metrics are read once in the constructor, so the values do not follow a later
 * rotation or resize.
 */
package display;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of an activity's display in pixels and in dp, with its density: scaleFactor is the
 * logical density (px per dp) and densityDpi the dots per inch.
 */
public final class ScreenInfo {
    public final int widthPx;
    public final int heightPx;
    public final int widthDp;
    public final int heightDp;
    public final float scaleFactor;
    public final float densityDpi;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        widthPx = metrics.widthPixels;
        heightPx = metrics.heightPixels;
        scaleFactor = metrics.density;
        densityDpi = metrics.densityDpi;
        // Example: 1080 px at density 2.25 gives 480 dp. Rounding keeps a fractional result from
        // always truncating down.
        widthDp = Math.round(widthPx / scaleFactor);
        heightDp = Math.round(heightPx / scaleFactor);
    }
}

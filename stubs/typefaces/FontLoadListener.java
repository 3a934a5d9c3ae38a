package typefaces;

import android.graphics.Typeface;

/** Stand-in for androidx.core's ResourcesCompat.FontCallback under the shrunk build's name; only the member app/runner/SwitchRunnable calls. */
public interface FontLoadListener {
    void onFontLoaded(Typeface typeface);
}

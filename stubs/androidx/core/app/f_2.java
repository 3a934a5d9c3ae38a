package androidx.core.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Stands in for AndroidX core's ContextCompat as the shrunk build named it (f_2): d hands on to the
 * served ContextCompat.getDrawable; a is the class's lock object, which the app only reads.
 */
public final class f_2 {
    public static final Object a = new Object();

    private f_2() {
    }

    public static Drawable d(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}

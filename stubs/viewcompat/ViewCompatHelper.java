package viewcompat;

import android.view.View;

/** Stand-in for a Material text-field accessibility internal under the shrunk build's name; only the members app/background/ViewAttachListener uses. */
public class ViewCompatHelper {
    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }
}

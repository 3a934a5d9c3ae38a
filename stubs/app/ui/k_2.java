package app.ui;

import android.content.Context;
import android.view.MenuInflater;

/** Stand-in for AppCompat's SupportMenuInflater under the shrunk build's name; only the constructor app/ui/ActionModeWrapper calls. */
public class k_2 extends MenuInflater {
    public k_2(Context context) {
        super(context);
    }
}

package f;

import android.content.Context;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * Stands in for AppCompat's AlertDialog as the shrunk build named it (k_2): the served AlertDialog,
 * made public to construct so that f.j_2 can build one. g(which) = getButton(which).
 */
public class k_2 extends AlertDialog {
    public k_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public final Button g(int whichButton) {
        return getButton(whichButton);
    }
}

package f;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stands in for AppCompat's AlertController.AlertParams as the shrunk build named it (f_2): what an
 * f.j_2 builder has been given so far. The app writes a = context, d = title, f = message,
 * i/j = negative button text/listener, k/l = neutral button text/listener directly.
 */
public final class f_2 {
    public final Context a;
    public CharSequence d;
    public CharSequence f;
    public CharSequence i;
    public DialogInterface.OnClickListener j;
    public CharSequence k;
    public DialogInterface.OnClickListener l;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public View view;
    public boolean cancelable = true;

    public f_2(Context context) {
        this.a = context;
    }
}

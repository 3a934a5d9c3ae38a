package f;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stands in for AppCompat's AlertDialog.Builder as the shrunk build named it (j_2). It gathers the
 * parameters in s (an f_2) and b() builds an f.k_2 through the served AlertDialog's public setters.
 * k = setTitle, m = setView, j and i (text id) = setPositiveButton, h = setNegativeButton, g = setCancelable,
 * b = create.
 */
public class j_2 {
    public final f_2 s;
    private final int themeResId;

    public j_2(Context context, int themeResId) {
        this.s = new f_2(context);
        this.themeResId = themeResId;
    }

    public j_2 k(CharSequence title) {
        s.d = title;
        return this;
    }

    public j_2 m(View view) {
        s.view = view;
        return this;
    }

    public j_2 j(CharSequence text, DialogInterface.OnClickListener listener) {
        s.positiveText = text;
        s.positiveListener = listener;
        return this;
    }

    public j_2 i(int textId, DialogInterface.OnClickListener listener) {
        return j(s.a.getText(textId), listener);
    }

    public j_2 h(CharSequence text, DialogInterface.OnClickListener listener) {
        s.i = text;
        s.j = listener;
        return this;
    }

    public j_2 g(boolean cancelable) {
        s.cancelable = cancelable;
        return this;
    }

    public k_2 b() {
        k_2 dialog = new k_2(s.a, themeResId);
        if (s.d != null) dialog.setTitle(s.d);
        if (s.f != null) dialog.setMessage(s.f);
        if (s.view != null) dialog.setView(s.view);
        if (s.positiveText != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, s.positiveText, s.positiveListener);
        if (s.i != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, s.i, s.j);
        if (s.k != null) dialog.setButton(DialogInterface.BUTTON_NEUTRAL, s.k, s.l);
        dialog.setCancelable(s.cancelable);
        if (s.cancelable) dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}

package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for androidx.fragment.app.DialogFragment as the shrunk build named it (n_2). It extends
 * the served DialogFragment with the same short lifecycle hooks and members as r_2 (y = onCreate,
 * z = onCreateView, J = onViewCreated; N, O, p; fields v, K, S), plus: o0 = the style set with
 * setStyle(o0, 0) after y, v0 = the dialog (set before z), S(allowStateLoss, fromOnDismiss) =
 * dismiss() or dismissAllowingStateLoss().
 */
public class n_2 extends DialogFragment {
    public Bundle v;
    public Fragment K;
    public boolean S;
    public int o0 = STYLE_NORMAL;
    public Dialog v0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        v = getArguments();
        K = getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        y(savedInstanceState);
        setStyle(o0, 0);
    }

    public void y(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v0 = getDialog();
        return z(inflater, container, savedInstanceState);
    }

    public View z(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        J(view);
    }

    public void J(View view) {
    }

    public void S(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public final FragmentActivity N() {
        return requireActivity();
    }

    public final Context O() {
        return requireContext();
    }

    public final Resources p() {
        return getResources();
    }
}

package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for androidx.fragment.app.Fragment as the shrunk build named it (r_2). It extends the
 * served Fragment and maps the lifecycle onto the overridable short names the app's fragments use:
 * y = onCreate, z = onCreateView, J and onViewCreated(View) = onViewCreated, E = onPause,
 * A = onDestroy. The served super method always runs, so a hook need not call super.
 * The called members hand on to the served ones: N = requireActivity, O = requireContext,
 * t = getString, p = getResources, k = getChildFragmentManager, l = getContext.
 * Fields read by the app: v = arguments, K = parent fragment, I = host (null when detached),
 * B = detached, S = the "super called" flag (kept only for the lines that set it).
 */
public class r_2 extends Fragment {
    public Bundle v;
    public Fragment K;
    public u_2 I;
    public boolean B;
    public boolean S;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        v = getArguments();
        K = getParentFragment();
        I = new u_2(context);
        B = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        I = null;
        B = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        y(savedInstanceState);
    }

    public void y(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return z(inflater, container, savedInstanceState);
    }

    public View z(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        J(view);
        onViewCreated(view);
    }

    public void J(View view) {
    }

    public void onViewCreated(View view) {
    }

    @Override
    public void onPause() {
        super.onPause();
        E();
    }

    public void E() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        A();
    }

    public void A() {
    }

    public final FragmentActivity N() {
        return requireActivity();
    }

    public final Context O() {
        return requireContext();
    }

    public final String t(int resId) {
        return getString(resId);
    }

    public final Resources p() {
        return getResources();
    }

    public final FragmentManager k() {
        return getChildFragmentManager();
    }

    public final Context l() {
        return getContext();
    }
}

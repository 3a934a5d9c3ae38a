package androidx.fragment.app;

/**
 * Stands in for androidx.fragment.app.BackStackRecord as the shrunk build named it (a_2): it wraps
 * the served FragmentTransaction that the given FragmentManager begins. e = add (op 1, container 0
 * for a dialog), j = replace, d(allowStateLoss) = commit or commitAllowingStateLoss.
 */
public final class a_2 {
    private final FragmentTransaction transaction;

    public a_2(FragmentManager fragmentManager) {
        transaction = fragmentManager.beginTransaction();
    }

    public void e(int containerViewId, Fragment fragment, String tag, int op) {
        transaction.add(containerViewId, fragment, tag);
    }

    public void j(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
    }

    public int d(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}

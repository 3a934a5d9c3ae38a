package app.levels;

/**
 * Common parent for StatsFragment. It adds nothing beyond its superclass.
 */
public class BaseFragment extends androidx.fragment.app.Fragment {

    public BaseFragment() {
        super();
    }
}

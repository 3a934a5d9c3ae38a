package app.levels;

/**
 * Common parent of the screen fragments. It adds nothing beyond its superclass.
 */
public class BaseFragment extends androidx.fragment.app.Fragment {

    public BaseFragment() {
        super();
    }
}

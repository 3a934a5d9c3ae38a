// Stand-in for AndroidX fragment's FragmentManagerViewModel (not public in the served library),
// which GameRepository's ViewModel factory methods create; the flag is its state-saving mode.
package viewmodels;

/**
 * Only the state-saving flag is kept; the AndroidX FragmentManagerViewModel also tracks retained
 * fragments and the child managers' view-model stores.
 */
public final class FragmentStateViewModel extends androidx.lifecycle.ViewModel {
    public final boolean stateAutomaticallySaved;

    public FragmentStateViewModel(boolean stateAutomaticallySaved) {
        this.stateAutomaticallySaved = stateAutomaticallySaved;
    }
}

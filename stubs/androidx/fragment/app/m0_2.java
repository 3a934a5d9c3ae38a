// Stand-in for AndroidX fragment's FragmentManagerViewModel (androidx.fragment.app.m0_2), which
// GameRepository's ViewModel factory methods create; the flag is its state-saving mode.
package androidx.fragment.app;

public final class m0_2 extends androidx.lifecycle.ViewModel {
    public final boolean stateAutomaticallySaved;

    public m0_2(boolean stateAutomaticallySaved) {
        this.stateAutomaticallySaved = stateAutomaticallySaved;
    }
}

package lifecycle;

import android.os.Bundle;

/** Stand-in for a Google Play services base lifecycle-fragment internal (outside code that no registry serves); only what app/runner/SwitchRunnable uses. */
public class LifecycleState {
    public int state;
    public Bundle savedState;
}

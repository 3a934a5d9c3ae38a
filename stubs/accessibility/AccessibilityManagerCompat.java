package accessibility;

import android.view.accessibility.AccessibilityManager;

/** Stand-in for a Material text-field accessibility internal under the shrunk build's name; only the members app/background/ViewAttachListener uses. */
public class AccessibilityManagerCompat {
    public static boolean addListener(AccessibilityManager manager, AccessibilityListenerCompat listener) {
        return manager.addTouchExplorationStateChangeListener(listener);
    }

    public static boolean removeListener(AccessibilityManager manager, AccessibilityListenerCompat listener) {
        return manager.removeTouchExplorationStateChangeListener(listener);
    }
}

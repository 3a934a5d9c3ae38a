package accessibility;

import android.view.accessibility.AccessibilityManager;

/** Stand-in for a Material text-field accessibility internal under the shrunk build's name; only the members app/background/ViewAttachListener uses. */
public interface AccessibilityListenerCompat extends AccessibilityManager.TouchExplorationStateChangeListener {
}

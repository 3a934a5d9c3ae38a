package widget;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

import androidx.core.view.accessibility.AccessibilityManagerCompat;

/** Stand-in for Material's text-field end-icon row (the served class is package-private); only the members app/background/ViewAttachListener uses. */
public class AccessibilityHost extends LinearLayout {
    public AccessibilityManagerCompat.TouchExplorationStateChangeListener accessibilityListener;
    public AccessibilityManager accessibilityManager;

    public AccessibilityHost(Context context) {
        super(context);
    }
}

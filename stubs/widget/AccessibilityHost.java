package widget;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

import accessibility.AccessibilityListenerCompat;

/** Stand-in for Material's EndCompoundLayout (the text field's end icon row) under the shrunk build's name; only the members app/background/ViewAttachListener uses. */
public class AccessibilityHost extends LinearLayout {
    public AccessibilityListenerCompat accessibilityListener;
    public AccessibilityManager accessibilityManager;

    public AccessibilityHost(Context context) {
        super(context);
    }
}

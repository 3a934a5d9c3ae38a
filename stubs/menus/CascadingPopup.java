package menus;

import android.view.ViewTreeObserver;

/** Stand-in for AppCompat's cascading menu popup (the served class is package-private); only the members app/background/BackgroundTask kind 0 and ViewAttachListener kind 0 use. */
public class CascadingPopup {
    public boolean dismissing;
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
}

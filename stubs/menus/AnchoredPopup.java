package menus;

import android.view.ViewTreeObserver;

/** Stand-in for AppCompat's standard (anchored) menu popup (the served class is package-private); only the members app/background/ViewAttachListener kind 1 uses. */
public class AnchoredPopup {
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
}

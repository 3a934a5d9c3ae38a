package app.background;

import android.view.ViewTreeObserver;

/** Stand-in for an AppCompat menu internal under the shrunk build's name (the served appcompat classes name it otherwise); only the members app/background and app/ui use. */
public class AnchoredPopup {
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
}

/*
 * Cleans up a popup's layout listener when its view leaves the window and, for accessibility
 * hosts, adds or removes a touch-exploration listener as the view attaches and detaches. Each
 * instance is bound to one target at construction, and kind picks the branch in both callbacks.
 * For the two popup kinds the listener unregisters itself on detach, so that view sends it no more
 * callbacks.
 */
package app.background;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.WeakHashMap;

import menus.AnchoredPopup;
import menus.CascadingPopup;

import androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.ViewCompat;
import viewcompat.ViewTagStore;
import widget.AccessibilityHost;

/**
 * One listener serves three targets, chosen by kind: 0 casts target to CascadingPopup, 1 to
 * AnchoredPopup, and any other value to AccessibilityHost. If the target's type does not match its
 * kind, the cast throws.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object target;

    public ViewAttachListener(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public void onViewAttachedToWindow(View v)
    {
        switch (kind)
        {
            case 0:
                break;

            case 1:
                break;

            default:
            {
                AccessibilityHost host = (AccessibilityHost) target;
                TouchExplorationStateChangeListener listener = host.accessibilityListener;
                // Registration happens only when both the listener and the manager exist and the
                // host is still attached when the callback runs.
                if (listener != null && host.accessibilityManager != null) {
                    WeakHashMap tags = ViewTagStore.tags;
                    if (ViewCompat.isAttachedToWindow(host))
                        AccessibilityManagerCompat.addTouchExplorationStateChangeListener(host.accessibilityManager, listener);
                }
                break;
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v)
    {
        switch (kind)
        {
            case 0:
            {
                CascadingPopup popup = (CascadingPopup) target;
                ViewTreeObserver observer = popup.treeObserver;
                // A dead ViewTreeObserver is replaced with the detaching view's current one before
                // the layout listener is removed from it.
                if (observer != null) {
                    if (!observer.isAlive())
                        popup.treeObserver = v.getViewTreeObserver();
                    popup.treeObserver.removeGlobalOnLayoutListener(popup.layoutListener);
                }
                // Unregistering here means a later attach and detach of the same view does not
                // repeat the cleanup.
                v.removeOnAttachStateChangeListener(this);
                break;
            }

            case 1:
            {
                AnchoredPopup popup = (AnchoredPopup) target;
                ViewTreeObserver observer = popup.treeObserver;
                if (observer != null) {
                    if (!observer.isAlive())
                        popup.treeObserver = v.getViewTreeObserver();
                    popup.treeObserver.removeGlobalOnLayoutListener(popup.layoutListener);
                }
                v.removeOnAttachStateChangeListener(this);
                break;
            }

            default:
            {
                // Unlike the popup kinds, this listener stays registered, so the host's
                // touch-exploration listener is added back on the next attach.
                AccessibilityHost host = (AccessibilityHost) target;
                TouchExplorationStateChangeListener listener = host.accessibilityListener;
                if (listener != null && host.accessibilityManager != null) {
                    AccessibilityManagerCompat.removeTouchExplorationStateChangeListener(host.accessibilityManager, listener);
                }
                break;
            }
        }
    }

}

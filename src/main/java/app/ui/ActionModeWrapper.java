/*
 * Implements an action mode whose title, subtitle, title-optional flag and custom view are held by
 * the ActionBarContextView, and the getters read them back from the view. Its own MenuBuilder
 * forwards item selections to the supplied callback. invalidate asks the callback to prepare the
 * menu again, and a menu mode change does the same and then opens the overflow menu. finish
 * notifies the callback at most once.
 */
package app.ui;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;

import androidx.appcompat.view.menu.MenuBuilder;

import java.lang.ref.WeakReference;

/**
 * An action mode backed by an ActionBarContextView. Menu events come back to this object through
 * the MenuBuilder.Callback interface.
 */
public final class ActionModeWrapper extends ActionMode implements MenuBuilder.Callback {
    public final Context context;
    public final ActionBarContextView contextView;
    public final ActionMode.Callback callback;
    public final MenuBuilder menu;
    public boolean finished;
    /**
     * Held weakly, so the mode does not keep a custom view alive; getCustomView returns null once
     * the view is gone.
     */
    public WeakReference customViewRef;

    public ActionModeWrapper(
            final Context context,
            final ActionBarContextView contextView,
            final ActionMode.Callback callback
    ) {
        // This context is used only to resolve string resource ids in setTitle and setSubtitle;
        // the menu and inflater use the context view's context instead.
        this.context = context;
        this.contextView = contextView;
        this.callback = callback;
        final MenuBuilder menuBuilder = new MenuBuilder(contextView.getContext());
        // Items added without their own setting are shown as action buttons when there is room.
        menuBuilder.setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        this.menu = menuBuilder;
        // Routes menu callbacks, such as onMenuItemSelected and onMenuModeChange below, back to this
        // action mode.
        this.menu.setCallback(this);
    }

    @Override
    public final void setTitleOptionalHint(boolean optional)
    {
        super.setTitleOptionalHint(optional);
        this.contextView.setTitleOptional(optional);
    }

    @Override
    public final void onMenuModeChange(final MenuBuilder menuBuilder) {
        this.invalidate();
        // The invalidate call above runs before this null check, so the callback re-prepares the
        // menu even if no overflow can be shown.
        if (contextView != null) {
            contextView.showOverflowMenu();
        }
    }

    /**
     * The finished flag makes finishing idempotent, so callback.onDestroyActionMode runs at most once.
     */
    @Override
    public final void finish() {
        if (this.finished) {
            return;
        }

        // The flag is set before the callback runs, so a finish call made from inside
        // onDestroyActionMode returns early instead of notifying twice.
        this.finished = true;
        this.callback.onDestroyActionMode(this);
    }

    @Override
    public final View getCustomView() {
        final var ref = customViewRef;
        return ref != null ? (View) ref.get() : null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new SupportMenuInflater(this.contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return contextView.isTitleOptional();
    }

    @Override
    public final void setCustomView(View view) {
        this.contextView.setCustomView(view);
        // A null view clears the reference, so getCustomView returns null rather than a stale
        // view.
        customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void setSubtitle(int resId) {
        this.setSubtitle(this.context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int resId) {
        this.setTitle(this.context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.contextView.setTitle(title);
    }

    @Override
    public final boolean onMenuItemSelected(final MenuBuilder menuBuilder, final MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }
}

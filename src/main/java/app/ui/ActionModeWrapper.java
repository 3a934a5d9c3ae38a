package app.ui;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import app.ui.b_2;
import app.ui.c_2;
import app.ui.k_2;

import app.background.m_2;
import app.background.o_2;

import java.lang.ref.WeakReference;

/**
 * An action mode backed by an ActionBarContextView. Menu events come back to this object through
 * the m_2 interface.
 */
public final class ActionModeWrapper extends c_2 implements m_2 {
    public final Context context;
    public final ActionBarContextView contextView;
    public final b_2 callback;
    public final o_2 menu;
    public boolean finished;
    public WeakReference customViewRef;

    public ActionModeWrapper(
            final Context context,
            final ActionBarContextView contextView,
            final b_2 callback
    ) {
        this.context = context;
        this.contextView = contextView;
        this.callback = callback;
        final o_2 menuBuilder = new o_2(contextView.getContext());
        menuBuilder.l = 1;
        this.menu = menuBuilder;
        // Routes menu callbacks, such as p and r below, back to this action mode.
        this.menu.e = this;
    }

    @Override
    public final void n(boolean optional)
    {
        this.r = optional;
        this.contextView.setTitleOptional(optional);
    }

    /**
     * On a menu change, the callback is asked to refresh the menu before the presenter is updated.
     */
    @Override
    public final void r(final o_2 menuBuilder) {
        this.g();
        if (contextView != null) {
            contextView.showOverflowMenu();
        }
    }

    /**
     * The finished flag makes finishing idempotent, so callback.c runs at most once.
     */
    @Override
    public final void a() {
        if (this.finished) {
            return;
        }

        this.finished = true;
        this.callback.c(this);
    }

    @Override
    public final View b() {
        // The custom view is held weakly, so null is returned once it has been collected.
        final var ref = customViewRef;
        return ref != null ? (View) ref.get() : null;
    }

    @Override
    public final o_2 c() {
        return this.menu;
    }

    @Override
    public final MenuInflater d() {
        return new k_2(this.contextView.getContext());
    }

    @Override
    public final CharSequence e() {
        return this.contextView.getSubtitle();
    }

    @Override
    public final CharSequence f() {
        return contextView.getTitle();
    }

    @Override
    public final void g() {
        callback.d(this, menu);
    }

    @Override
    public final boolean h() {
        return contextView.isTitleOptional();
    }

    @Override
    public final void i(View view) {
        this.contextView.setCustomView(view);
        // Passing null clears the stored reference as well as the view.
        customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void j(int resId) {
        this.k(this.context.getString(resId));
    }

    @Override
    public final void k(CharSequence subtitle) {
        this.contextView.setSubtitle(subtitle);
    }

    @Override
    public final void l(int resId) {
        this.m(this.context.getString(resId));
    }

    @Override
    public final void m(CharSequence title) {
        this.contextView.setTitle(title);
    }

    @Override
    public final boolean p(final o_2 menuBuilder, final MenuItem item) {
        return callback.a(this, item);
    }
}

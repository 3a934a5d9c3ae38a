package androidx.recyclerview.widget;

import android.view.ViewGroup;

/**
 * Stands in for RecyclerView.Adapter as the shrunk build named it (j0_2). It extends the served
 * Adapter and hands its calls on to the short names the app's adapters override:
 * a = getItemCount, c = getItemViewType, d = onBindViewHolder, e = onCreateViewHolder.
 */
public abstract class j0_2 extends RecyclerView.Adapter<h1_2> {
    public abstract int a();

    public int c(int position) {
        return 0;
    }

    public abstract void d(h1_2 holder, int position);

    public abstract h1_2 e(RecyclerView parent, int viewType);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public final void onBindViewHolder(h1_2 holder, int position) {
        d(holder, position);
    }

    @Override
    public final h1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return e((RecyclerView) parent, viewType);
    }
}

package androidx.recyclerview.widget;

import android.view.View;

/**
 * Stands in for RecyclerView.ViewHolder as the shrunk build named it (h1_2): the served ViewHolder,
 * under the name the app's holders extend and its adapters take.
 */
public abstract class h1_2 extends RecyclerView.ViewHolder {
    public h1_2(View itemView) {
        super(itemView);
    }
}

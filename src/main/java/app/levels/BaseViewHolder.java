package app.levels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Subclasses set this to mark the row kind; StatsHeaderViewHolder uses 2.
     */
    public int layoutType;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}

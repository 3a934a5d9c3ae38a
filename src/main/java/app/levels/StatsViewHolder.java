/*
 * Base holder for stats list rows; layoutType stays 0 until a subclass sets it.
 */
package app.levels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class StatsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Subclasses set this to mark the row kind; StatsHeaderViewHolder uses 2.
     */
    public int layoutType;

    public StatsViewHolder(View itemView) {
        super(itemView);
    }
}

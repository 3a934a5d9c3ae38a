/*
 * Common base for level list row holders, storing the row kind next to the item view that the
 * RecyclerView recycles.
 */
package app.levels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LevelsViewHolder extends RecyclerView.ViewHolder {

    /**
     * The row kind that LevelsAdapter binds by: 0 header, 1 preview, 2 more levels, 3 more games.
     */
    public int viewType;

    public LevelsViewHolder(View itemView) {
        super(itemView);
    }
}

package app.levels;

import android.view.View;

public abstract class StatsViewHolder extends androidx.recyclerview.widget.h1_2 {
    /**
     * Subclasses set this to mark the row kind; StatsHeaderViewHolder uses 2.
     */
    public int layoutType;

    public StatsViewHolder(View itemView) {
        super(itemView);
    }
}

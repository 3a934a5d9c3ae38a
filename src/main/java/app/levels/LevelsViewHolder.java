package app.levels;

import android.view.View;

public abstract class LevelsViewHolder extends androidx.recyclerview.widget.h1_2 {

    /**
     * A plain field; nothing here keeps it in step with the adapter position.
     */
    public int itemPosition;

    public LevelsViewHolder(View itemView) {
        super(itemView);
    }
}

package app.levels;

import android.view.View;

public abstract class BaseViewHolder2 extends androidx.recyclerview.widget.h1_2 {

    /**
     * A plain field; nothing here keeps it in step with the adapter position.
     */
    public int itemPosition;

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }
}

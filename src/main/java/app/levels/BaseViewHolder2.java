package app.levels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * A plain field; nothing here keeps it in step with the adapter position.
     */
    public int itemPosition;

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }
}

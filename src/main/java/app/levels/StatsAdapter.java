/*
 * Lists StatItem entries as header or item rows. getItemViewType returns each entry's type, and
 * onCreateViewHolder makes a header holder for type 1 and an item holder for any other type.
 * onBindViewHolder picks its branch from the holder's layoutType and fills the header title, or
 * the item's title, number and image.
 */
package app.levels;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welnora.jigsaw.R;

import java.util.Objects;

import java.util.ArrayList;

public final class StatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A null list reports zero items; StatsFragment nulls it on destroy.
     */
    public ArrayList items;

    public StatsAdapter(androidx.fragment.app.Fragment fragment, ArrayList itemModels) {
        this.items = itemModels;
    }

    @Override 
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        return arrayList != null ? arrayList.size() : 0;
    }
    @Override 
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatsViewHolder baseHolder = (StatsViewHolder) holder;
        // The branch follows the layoutType stored in the holder, not the entry's type.
        if (baseHolder.layoutType == 2) {
            StatsHeaderViewHolder headerHolder = (StatsHeaderViewHolder) baseHolder;
            // A null entry throws a NullPointerException here.
            Objects.requireNonNull(this.items.get(position));
            headerHolder.statsHeader.setText(((StatItem) this.items.get(position)).title);
            return;
        }
        StatsItemHolder itemHolder = (StatsItemHolder) baseHolder;
        Objects.requireNonNull(this.items.get(position));
        StatItem item = (StatItem) this.items.get(position);
        itemHolder.titleText.setText(item.title);
        itemHolder.numberText.setText(item.number);
        itemHolder.image.setImageResource(item.image);
    }
    @Override 
    public final int getItemViewType(int position) {
        Objects.requireNonNull(this.items.get(position));
        return ((StatItem) this.items.get(position)).type;
    }
    @Override 
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Any type other than 1 gets the item layout.
        if (viewType == 1) {
            return new StatsHeaderViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.stats_header, recyclerView, false));
        }
        return new StatsItemHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.stats_item, recyclerView, false));
    }
}

/*
 * Holds one stats item row, marked with layoutType 1, with the title, number and image views that
 * StatsAdapter fills.
 */
package app.levels;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.welnora.jigsaw.R;

public final class StatsItemHolder extends StatsViewHolder {
    public final AppCompatTextView titleText, numberText;
    public final AppCompatImageView image;

    public StatsItemHolder(View view) {
        super(view);
        // StatsAdapter.onBindViewHolder binds any layoutType other than 2 as an item row.
        this.layoutType = 1;
        titleText = (AppCompatTextView) view.findViewById(R.id.stats_item_text_title);
        numberText = (AppCompatTextView) view.findViewById(R.id.stats_item_text_number);
        image = (AppCompatImageView) view.findViewById(R.id.stats_item_image);
    }
}

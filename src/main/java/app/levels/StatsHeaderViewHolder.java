/*
 * Binds a stats list header row: it finds the row's header text view and sets layoutType to 2 once
 * the base constructor has run.
 */
package app.levels;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.welnora.jigsaw.R;

public final class StatsHeaderViewHolder extends StatsViewHolder {
    public final AppCompatTextView statsHeader;

    public StatsHeaderViewHolder(View itemView) {
        super(itemView);
        layoutType = 2;
        statsHeader = itemView.findViewById(R.id.stats_header_text);
    }


}

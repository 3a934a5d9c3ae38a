/*
 * Row holder for the more-levels entry in the levels list. It keeps only the card container found
 * in the row view.
 */
package app.levels;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.welnora.jigsaw.R;

public final class MoreLevelsHolder extends LevelsViewHolder {
    public final CardView moreLevelsCard;
    
    public MoreLevelsHolder(View view) {
        super(view);
        moreLevelsCard =  view.findViewById(R.id.levels_slot_more_levels_container);
        // viewType 2 marks the more-levels card row.
        viewType = 2;
    }
}

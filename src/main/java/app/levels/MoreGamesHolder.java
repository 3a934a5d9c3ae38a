/*
 * Row holder for the more-games entry in the levels list. It keeps only the icon view found at
 * construction.
 */
package app.levels;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.welnora.jigsaw.R;

public final class MoreGamesHolder extends LevelsViewHolder {
    public final AppCompatImageView icon;
    
    public MoreGamesHolder(View view) {
        super(view);
        icon =  view.findViewById(R.id.level_slot_more_games);
        // viewType 3 marks the more-games row.
        viewType = 3;
    }
}

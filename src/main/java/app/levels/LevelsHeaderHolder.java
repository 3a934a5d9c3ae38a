package app.levels;

import android.view.View;
import android.widget.TextView;

import com.welnora.jigsaw.R;

public final class LevelsHeaderHolder extends LevelsViewHolder {
    public final TextView headerText;
    
    public LevelsHeaderHolder(View view) {
        super(view);
        headerText =  view.findViewById(R.id.levels_slot_header_text);
        // Header rows use viewType 0; the other row holders use 1 to 3.
        viewType = 0;
    }
}

/*
 * View holder for one level preview row in the levels list. It looks up the id label, container,
 * thumbnail and pieces-size icon with its circular background once, when it is constructed.
 */
package app.levels;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welnora.jigsaw.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LevelPreviewHolder extends LevelsViewHolder {
    public final TextView thumbnailId;
    public final ConstraintLayout previewContainer;
    public final AppCompatImageView thumbnail;
    public final AppCompatImageView piecesSizeIcon;
    public final CircleImageView piecesSizeBackground;
    
    public LevelPreviewHolder(View view) {
        super(view);
        // findViewById returns null when the inflated row has no view with that id, and the final
        // field then stays null.
        thumbnailId =  view.findViewById(R.id.levels_slot_item_preview_thumbnail_id);
        previewContainer =  view.findViewById(R.id.level_slot_item_preview_container);
        thumbnail =  view.findViewById(R.id.levels_slot_item_preview_thumbnail);
        piecesSizeIcon =  view.findViewById(R.id.levels_slot_item_preview_pieces_size);
	    piecesSizeBackground =  view.findViewById(R.id.levels_slot_item_preview_pieces_size_background);
	    // viewType 1 marks preview rows, apart from header 0, more levels 2 and more games 3.
	    viewType = 1;
    }
}

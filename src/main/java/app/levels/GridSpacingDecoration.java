/*
 * Sets the spacing around each list cell by its role in LevelSections. Headers get side spacing,
 * plus top spacing when first. Type 4 items span edge to edge with only top and bottom spacing.
 * Footers and more-levels cells get side and bottom spacing, and the rest form a grid of spanCount
 * columns inside their section.
 */
package app.levels;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int spanCount;
    public LevelSections model;

    public GridSpacingDecoration(int spanCount, int spacing, LevelSections levelSections) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.model = levelSections;
    }

    @Override 
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(view);
        // A view with no holder or no adapter position gets -1 and its rect is left untouched.
        int position = holder != null ? holder.getAbsoluteAdapterPosition() : -1;
        if (position >= 0) {
            boolean header = this.model.isHeader(position);
            int space = this.spacing;
            if (header) {
                rect.left = space;
                rect.right = space;
                if (position == 0) {
                    rect.top = space;
                }
                return;
            }
            LevelSections levelSections = this.model;
            ArrayList entries = levelSections.items;
            boolean edgeToEdge = false;
            if (entries != null && entries.get(position) != null && ((SortableItem) entries.get(position)).type == 4) {
                edgeToEdge = true;
            }
            if (edgeToEdge) {
                rect.left = 0;
                rect.right = 0;
                rect.bottom = space;
                rect.top = space;
                return;
            }
            boolean fullWidth = levelSections.isFooter(position);
            if (!fullWidth && !levelSections.isMoreLevels(position)) {
                // Position inside the current section, measured from the last header before it.
                ArrayList headers = levelSections.sectionIndexes;
                int lastHeader = 0;
                for (int i = 0; i < headers.size(); i++) {
                    int headerPosition = ((Integer) headers.get(i)).intValue();
                    if (headerPosition < position) {
                        lastHeader = headerPosition;
                    }
                }
                // E.g. a header at 5 and position 9 give index 3, which is column 0 of the second
                // row when spanCount is 3.
                int indexInSection = (position - lastHeader) - 1;
                int span = this.spanCount;
                int column = indexInSection % span;
                // Spreads the spacing evenly over the columns of a row.
                rect.left = space - (column * space) / span;
                rect.right = ((column + 1) * space) / span;
                // Only a section's first row gets top spacing; every row gets bottom spacing,
                // which alone separates the rows below.
                if (indexInSection < span) {
                    rect.top = space;
                }
                rect.bottom = space;
                return;
            }
            rect.left = space;
            rect.right = space;
            rect.bottom = space;
        }
    }
}

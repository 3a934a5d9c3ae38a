/*
 * Gives the grid the column span for each level list item. It reads the fragment's current adapter
 * on every lookup, so a replaced adapter is picked up without rebuilding the lookup.
 */
package app.levels;

import androidx.recyclerview.widget.GridLayoutManager;

// Items the adapter marks take a single column, all others the whole row.
public final class LevelSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
   public final LevelListFragment fragment;
   public final GridLayoutManager layoutManager;

   public LevelSpanSizeLookup(LevelListFragment fragment, GridLayoutManager layoutManager) {
      this.fragment = fragment;
      this.layoutManager = layoutManager;
   }

   @Override
   public final int getSpanSize(int position) {
      LevelsAdapter adapter = this.fragment.adapter;
      // One column is the default, and every position gets it while the fragment has no adapter.
      int spanSize = 1;
      if (adapter != null) {
         if (!adapter.isPreviewItem(position)) {
            spanSize = this.layoutManager.getSpanCount();
         }
      }

      return spanSize;
   }
}

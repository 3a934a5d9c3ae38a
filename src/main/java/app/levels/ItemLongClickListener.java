/*
 * Consumes every long click on a level row by returning true for all kinds, so the press counts as
 * handled, and does nothing else.
 */
package app.levels;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final LevelsAdapter owner;

    public ItemLongClickListener(LevelsAdapter adapter, int itemIndex, int itemKind) {
        kind = itemKind;
        owner = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (kind) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}

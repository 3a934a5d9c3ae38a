/*
 * Forwards a click on a level row to the adapter's listener, using the row position fixed at
 * construction. Every kind does the same, and nothing happens once the weak listener reference
 * yields null.
 */
package app.levels;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final LevelsAdapter owner;
    public final int position;

    public ItemClickListener(LevelsAdapter adapter, int pos, int itemKind) {
        kind = itemKind;
        owner = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // The position is the constructor value, not read from the view at click time.
                LevelSelectCallbacks listener = (LevelSelectCallbacks) owner.listenerRef.get();
                if (listener != null) listener.onLevelClicked(position);
                break;
            case 1:
                listener = (LevelSelectCallbacks) owner.listenerRef.get();
                if (listener != null) listener.onLevelClicked(position);
                break;
            default:
                listener = (LevelSelectCallbacks) owner.listenerRef.get();
                if (listener != null) listener.onLevelClicked(position);
                break;
        }
    }
}

/*
 * Carries a target, a kind and a payload from background work to the UI thread. Target and payload
 * are untyped and cast by kind, so whoever posts it must pair them: kind 6 needs a
 * LevelsScreenFragment and the payload for its ActionClickListener, and any other kind needs a
 * LevelListFragment and a LevelSections.
 */
package ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welnora.jigsaw.R;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import app.levels.ActionClickListener;
import app.levels.LevelSections;
import app.levels.LevelListFragment;
import app.levels.LevelsScreenFragment;
import app.levels.SortableItem;

/**
 * Levels-screen work posted to the UI thread, chosen by kind: 6 shows the rank button and lets it
 * open the rating dialog; 7 shows freshly loaded level sections.
 */
public final class LevelsUiRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object payload;

    public LevelsUiRunnable(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                LevelsScreenFragment page = (LevelsScreenFragment) target;
                // The button is reached through a weak reference and may already be gone, in which
                // case nothing is shown.
                FloatingActionButton fab = (FloatingActionButton) page.rankButtonRef.get();
                if (fab != null) {
                    fab.setOnClickListener(new ActionClickListener(page, payload, 1));
                    fab.show();
                }
                return;
            }
            // Every kind other than 6 takes this branch, not only 7.
            default: {
                LevelListFragment fragment = (LevelListFragment) target;
                LevelSections sections = (LevelSections) payload;
                // A fragment that is no longer attached has no context for getString, so the whole
                // update is dropped.
                if (!fragment.isAdded()) {
                    return;
                }
                // The fragment, the adapter and the item decoration all get the same sections
                // object before notifyDataSetChanged, so the redraw and its decorations read one
                // data set.
                fragment.levelData = sections;
                fragment.adapter.dataRef = new WeakReference<>(sections);
                fragment.itemDecoration.model = sections;
                fragment.adapter.notifyDataSetChanged();
                fragment.updateFilterTabs(sections.mode);
                fragment.isLoaded = true;
                fragment.setLoadingState(false);
                // The remaining-count label lives in the parent fragment's view. With no parent,
                // or a parent with no view yet, the label is left as it is.
                View page = fragment.getParentFragment() == null ? null : fragment.getParentFragment().getView();
                if (page != null) {
                    ((TextView) page.findViewById(R.id.levels_text_remaining)).setText(
                            fragment.getString(R.string.levels_remaining, countRemaining(sections)));
                }
            }
        }
    }

    /**
     * Levels that have not been finished in any size.
     */
    public static int countRemaining(LevelSections sections) {
        // Example: finished holds level 3 and notPlayed holds levels 3 and 5, so only 5 counts and
        // the result is 1. A level listed twice in notPlayed counts twice.
        HashSet<Integer> finished = new HashSet<>();
        for (Object item : sections.finished) {
            finished.add(((SortableItem) item).level.level);
        }
        int remaining = 0;
        for (Object item : sections.notPlayed) {
            if (!finished.contains(((SortableItem) item).level.level)) {
                remaining++;
            }
        }
        return remaining;
    }
}

package app.levels;

import android.content.Context;
import android.preference.PreferenceManager;

import model.LevelRecord;

import com.welnora.jigsaw.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Flattens level records into one adapter list of section headers (type 2), footers (type 3),
 * level rows and an optional "more levels" row (type 5), in the order chosen by mode.
 */
public final class LevelSections {
    public ArrayList incomplete = new ArrayList();
    public ArrayList notPlayed = new ArrayList();
    public ArrayList finished = new ArrayList();
    public ArrayList moreGames = new ArrayList();
    /**
     * Index of the most recent section footer; stays null until addSection runs.
     */
    public Integer sectionEnd = null;
    public Integer moreLevelsIndex = null;
    /**
     * Starts null and is created by buildItems; addSection and addMoreLevelsItem add to it, so
     * they fail if called before buildItems.
     */
    public ArrayList headerIndexes = null;
    public boolean hasIncomplete = false;
    public boolean hasNotPlayed = false;
    public boolean hasFinished = false;
    public ArrayList items = new ArrayList();
    public ArrayList sectionIndexes = new ArrayList();

    public int mode;

    public LevelSections() {
    }

    public LevelSections(final ArrayList levelList, final Context context, final int listMode) {
        this.mode = listMode;
        this.incomplete = new ArrayList();
        this.notPlayed = new ArrayList();
        this.finished = new ArrayList();
        this.moreGames = new ArrayList();
        // Status 3: incomplete, 4: not played, 2: finished
        final ArrayList incomplete = this.incomplete;
        // Records with any status other than 3, 4 or 2 are dropped and appear in no section.
        for (final LevelRecord obj : (ArrayList<LevelRecord>) levelList) {
            if ((obj.state == 3 ? 1 : 0) != 0) {
                incomplete.add(new SortableItem(obj));
            }
        }
        final ArrayList notPlayed = this.notPlayed;
        for (final LevelRecord obj2 : (ArrayList<LevelRecord>) levelList) {
            if ((obj2.state == 4 ? 1 : 0) != 0) {
                notPlayed.add(new SortableItem(obj2));
            }
        }
        final ArrayList finished = this.finished;
        for (final LevelRecord obj3 : (ArrayList<LevelRecord>) levelList) {
            if ((obj3.state == 2 ? 1 : 0) != 0) {
                finished.add(new SortableItem(obj3));
            }
        }
        this.buildItems(context);
    }

    /**
     * An index is recorded even for an empty list, so list2 gets one entry for an empty section
     * and two for a non-empty one.
     */
    public static void addSectionIfNotEmpty(final ArrayList list, final ArrayList list2, final ArrayList list3, final String s) {
        list2.add(list.size());
        if (list3.size() > 0) {
            list2.add(list.size());
            list.add(new SortableItem(2, s));
            list.addAll(list3);
        }
    }

    /**
     * Caches the preference value in a static field, so later calls skip the preference read; 100
     * is used when none is stored.
     */
    public final void addMoreLevelsItem(final Context context, final ArrayList<SortableItem> list) {
        GameRepository.getInstance(context);
        if (GameRepository.levelDevice == null) {
            GameRepository.levelDevice = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                    .getInt("lvdevice", 100);
        }
        // The "more levels" entry is left out when the stored device value is 754
        if ((GameRepository.levelDevice.intValue() != 754 ? 1 : 0) != 0) {
            final int size = list.size();
            this.headerIndexes.add(size);
            list.add(new SortableItem(5, "moreLevels"));
            // Position of the "more levels" row; stays null when that row is skipped.
            this.moreLevelsIndex = size;
        }
    }

    /**
     * Unlike addSectionIfNotEmpty, this always writes a header and a footer, even when list3 is
     * empty.
     */
    public final void addSection(final ArrayList list, final ArrayList list2, final ArrayList list3, final String s) {
        list2.add(list.size());
        list.add(new SortableItem(2, s));
        // The index after the header is the first content row; with an empty list3 it is the
        // footer's index.
        final int size = list.size();
        this.headerIndexes.add(size);
        list2.add(size);
        list.addAll(list3);
        this.sectionEnd = list.size();
        list.add(new SortableItem(3, s));
    }

    /**
     * Rebuilds items and sectionIndexes from the three status lists; mode may be lowered to 1
     * first.
     */
    public final void buildItems(final Context context) {
        final ArrayList list = new ArrayList();
        final ArrayList list2 = new ArrayList();
        this.headerIndexes = new ArrayList();
        this.hasNotPlayed = this.notPlayed.size() > 0;
        final boolean hasIncomplete = this.incomplete.size() > 0;
        this.hasIncomplete = hasIncomplete;
        this.hasFinished = this.finished.size() > 0;
        // Modes 2 and 3 fall back to mode 1 when their own lists are empty, so the screen never
        // shows only empty sections.
        if (this.mode == 2 && !hasIncomplete && !this.hasNotPlayed) {
            this.mode = 1;
        }
        if (this.mode == 3 && !this.hasFinished) {
            this.mode = 1;
        }
        final int mode = this.mode;
        if (mode == 1) {
            list2.add(list.size());
            list.add(new SortableItem(2, context.getResources().getString(R.string.levels_selector_all)));
            list.addAll(this.incomplete);
            list.addAll(this.notPlayed);
            list.addAll(this.finished);
            // The sort covers the header added above as well; every element must be Comparable or
            // the sort throws ClassCastException.
            Collections.sort(list);
            this.addMoreLevelsItem(context, list);
            this.addSection(list, list2, this.moreGames, context.getResources().getString(R.string.levels_section_more_games));
        } else if (mode == 2) {
            addSectionIfNotEmpty(list, list2, this.incomplete, context.getResources().getString(R.string.levels_section_title_incomplete));
            addSectionIfNotEmpty(list, list2, this.notPlayed, context.getResources().getString(R.string.levels_section_title_not_played));
            this.addMoreLevelsItem(context, list);
            this.addSection(list, list2, this.moreGames, context.getResources().getString(R.string.levels_section_more_games));
        } else if (mode == 3) {
            addSectionIfNotEmpty(list, list2, this.finished, context.getResources().getString(R.string.levels_section_title_finished));
            this.addSection(list, list2, this.moreGames, context.getResources().getString(R.string.levels_section_more_games));
        }
        this.items = list;
        this.sectionIndexes = list2;
    }

    /**
     * Returns 0 when items is null.
     */
    public final int getItemCount() {
        final ArrayList items = this.items;
        return (items != null) ? items.size() : 0;
    }

    /**
     * n must be a valid index into items, or get throws IndexOutOfBoundsException.
     */
    public final boolean isFooter(final int n) {
        final ArrayList items = this.items;
        return items != null && items.get(n) != null && ((SortableItem)this.items.get(n)).type == 3;
    }

    public final boolean isHeader(final int n) {
        final ArrayList items = this.items;
        return items != null && items.get(n) != null && ((SortableItem)this.items.get(n)).type == 2;
    }

    public final boolean isMoreLevels(final int n) {
        final ArrayList items = this.items;
        return items != null && items.get(n) != null && ((SortableItem)this.items.get(n)).type == 5;
    }
}

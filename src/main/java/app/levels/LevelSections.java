/*
 * Builds the flat row list for a level picker. The constructor splits LevelRecords by state into
 * incomplete, not-played and finished lists, and buildItems turns them into SortableItem rows with
 * headers (type 2), footers (type 3) and an optional more-levels row (type 5), laid out according
 * to mode. sectionIndexes gathers the row positions where sections begin, and headerIndexes
 * gathers the positions recorded by addSection and addMoreLevelsItem. getItemCount and the is*
 * queries read items afterwards. buildItems must run before addSection or addMoreLevelsItem,
 * because those add to headerIndexes, which buildItems creates.
 */
package app.levels;

import android.content.Context;
import android.preference.PreferenceManager;

import model.LevelRecord;

import com.welnora.jigsaw.R;

import java.util.ArrayList;
import java.util.Collections;

public final class LevelSections {
    public ArrayList incomplete = new ArrayList();
    public ArrayList notPlayed = new ArrayList();
    public ArrayList finished = new ArrayList();
    public ArrayList moreGames = new ArrayList();
    /**
     * The row index of the footer written by the most recent addSection call.
     */
    public Integer sectionEnd = null;
    /**
     * Stays null unless addMoreLevelsItem actually adds its row.
     */
    public Integer moreLevelsIndex = null;
    public ArrayList headerIndexes = null;
    public boolean hasIncomplete = false;
    public boolean hasNotPlayed = false;
    public boolean hasFinished = false;
    public ArrayList items = new ArrayList();
    public ArrayList sectionIndexes = new ArrayList();

    /**
     * 1 shows all levels in one sorted section, 2 shows incomplete and not-played, 3 shows
     * finished; buildItems may reset it to 1.
     */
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
        // Each pass keeps levelList order. Records whose state is not 3, 4 or 2 go into no list.
        for (final LevelRecord record : (ArrayList<LevelRecord>) levelList) {
            if ((record.state == 3 ? 1 : 0) != 0) {
                incomplete.add(new SortableItem(record));
            }
        }
        final ArrayList notPlayed = this.notPlayed;
        for (final LevelRecord record : (ArrayList<LevelRecord>) levelList) {
            if ((record.state == 4 ? 1 : 0) != 0) {
                notPlayed.add(new SortableItem(record));
            }
        }
        final ArrayList finished = this.finished;
        for (final LevelRecord record : (ArrayList<LevelRecord>) levelList) {
            if ((record.state == 2 ? 1 : 0) != 0) {
                finished.add(new SortableItem(record));
            }
        }
        this.buildItems(context);
    }

    /**
     * An index is recorded even for an empty list, so indexes gets one entry for an empty section
     * and two for a non-empty one.
     */
    public static void addSectionIfNotEmpty(final ArrayList rows, final ArrayList indexes, final ArrayList entries, final String title) {
        indexes.add(rows.size());
        if (entries.size() > 0) {
            // For rows of size 4 and two entries, indexes gains 4 and 4, the header lands at row 4
            // and the entries at rows 5 and 6; headerIndexes is not touched.
            indexes.add(rows.size());
            rows.add(new SortableItem(2, title));
            rows.addAll(entries);
        }
    }

    public final void addMoreLevelsItem(final Context context, final ArrayList<SortableItem> rows) {
        // levelDevice is read from default preferences under "lvdevice", with 100 as the default,
        // only while it is still null; later calls reuse the cached value.
        GameRepository.getInstance(context);
        if (GameRepository.levelDevice == null) {
            GameRepository.levelDevice = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                    .getInt("lvdevice", 100);
        }
        // The "more levels" entry is left out when the stored device value is 754
        if ((GameRepository.levelDevice.intValue() != 754 ? 1 : 0) != 0) {
            // The new row's position goes into both headerIndexes and moreLevelsIndex.
            final int size = rows.size();
            this.headerIndexes.add(size);
            rows.add(new SortableItem(5, "moreLevels"));
            this.moreLevelsIndex = size;
        }
    }

    /**
     * Unlike addSectionIfNotEmpty, this always writes a header and a footer, even when entries is
     * empty.
     */
    public final void addSection(final ArrayList rows, final ArrayList indexes, final ArrayList entries, final String title) {
        // For rows of size 10 and empty entries, indexes gains 10 and 11, the header is row 10,
        // headerIndexes gains 11, sectionEnd becomes 11 and the footer is row 11.
        indexes.add(rows.size());
        rows.add(new SortableItem(2, title));
        // The index after the header is the first content row; with empty entries it is the
        // footer's index.
        final int size = rows.size();
        this.headerIndexes.add(size);
        indexes.add(size);
        rows.addAll(entries);
        this.sectionEnd = rows.size();
        rows.add(new SortableItem(3, title));
    }

    public final void buildItems(final Context context) {
        final ArrayList rows = new ArrayList();
        final ArrayList indexes = new ArrayList();
        this.headerIndexes = new ArrayList();
        this.hasNotPlayed = this.notPlayed.size() > 0;
        final boolean hasIncomplete = this.incomplete.size() > 0;
        this.hasIncomplete = hasIncomplete;
        this.hasFinished = this.finished.size() > 0;
        // A filtered mode that would show no levels falls back to 1. A mode other than 1, 2 or 3
        // builds no rows at all, leaving items empty.
        if (this.mode == 2 && !hasIncomplete && !this.hasNotPlayed) {
            this.mode = 1;
        }
        if (this.mode == 3 && !this.hasFinished) {
            this.mode = 1;
        }
        final int mode = this.mode;
        if (mode == 1) {
            indexes.add(rows.size());
            rows.add(new SortableItem(2, context.getResources().getString(R.string.levels_selector_all)));
            rows.addAll(this.incomplete);
            rows.addAll(this.notPlayed);
            rows.addAll(this.finished);
            // The sort covers the header row too, so where the header ends up depends on
            // SortableItem's ordering.
            Collections.sort(rows);
            this.addMoreLevelsItem(context, rows);
            this.addSection(rows, indexes, this.moreGames, context.getResources().getString(R.string.levels_section_more_games));
        } else if (mode == 2) {
            addSectionIfNotEmpty(rows, indexes, this.incomplete, context.getResources().getString(R.string.levels_section_title_incomplete));
            addSectionIfNotEmpty(rows, indexes, this.notPlayed, context.getResources().getString(R.string.levels_section_title_not_played));
            this.addMoreLevelsItem(context, rows);
            this.addSection(rows, indexes, this.moreGames, context.getResources().getString(R.string.levels_section_more_games));
        } else if (mode == 3) {
            // Mode 3 gets no more-levels row.
            addSectionIfNotEmpty(rows, indexes, this.finished, context.getResources().getString(R.string.levels_section_title_finished));
            this.addSection(rows, indexes, this.moreGames, context.getResources().getString(R.string.levels_section_more_games));
        }
        this.items = rows;
        this.sectionIndexes = indexes;
    }

    public final int getItemCount() {
        final ArrayList items = this.items;
        return (items != null) ? items.size() : 0;
    }

    /**
     * n must be a valid index into items, otherwise get throws; a null entry gives false.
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

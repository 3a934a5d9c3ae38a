/*
 * Wraps either a level record (type 1) or a header caption for a sorted list. compareTo orders two
 * level items by sortOrder and treats any pair with a non-level item or a null level as equal.
 */
package app.levels;

import model.LevelRecord;

public final class SortableItem implements Comparable {

    public final LevelRecord level;
    public final int type;
    public String label;

    // Type 1 marks a level item
    public SortableItem(LevelRecord level) {
        this.level = level;
        this.type = 1;
    }

    public SortableItem(int type, String headerCaption) {
        this.level = null;
        this.type = type;
        this.label = headerCaption;
    }

    @Override
    public final int compareTo(Object o) {
        SortableItem itemToCompare = (SortableItem) o;
        if (itemToCompare.type != 1 || this.type != 1)
            return 0;
        if (itemToCompare.level == null || this.level == null)
            return 0;

        return Integer.compare(level.sortOrder, itemToCompare.level.sortOrder);
    }
}

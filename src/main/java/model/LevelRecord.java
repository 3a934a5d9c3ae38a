/*
 * An immutable list entry. sortOrder copies level, so every entry of one level, whatever its size,
 * gets the same sort key.
 */
package model;

/**
 * One level as the levels screen lists it: a bundled image (size -1, state 4) or a saved row of
 * the "levels" table. State 2 is finished, 3 incomplete and 4 not played. The "All" list is
 * sorted by sortOrder, which is the level id.
 */
public final class LevelRecord {
    public final int level;
    public final int size;
    public final boolean rotation;
    public final int state;
    public final int sortOrder;

    public LevelRecord(int level, int size, boolean rotation, int state) {
        this.level = level;
        this.size = size;
        this.rotation = rotation;
        this.state = state;
        this.sortOrder = level;
    }
}

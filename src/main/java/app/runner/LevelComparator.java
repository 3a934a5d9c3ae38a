/*
 * Raw Comparator that casts both arguments to LevelRecord and compares their level fields with
 * Integer.compare. Records with the same level compare equal, so a stable sort keeps their order.
 */
package app.runner;

import java.util.Comparator;

import model.LevelRecord;

/**
 * Orders level records by id, lowest first (LevelListFragment sorts the bundled levels with kind 3).
 */
public final class LevelComparator implements Comparator {
    public final int kind;

    public LevelComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(((LevelRecord) first).level, ((LevelRecord) second).level);
    }
}

/*
 * Casts both arguments to PieceData and compares their id fields with Integer.compare, so an
 * element of any other type throws ClassCastException.
 */
package app.levels;

import java.util.Comparator;

import model.PieceData;

/**
 * Orders the saved pieces of a level by id, so that entry i is piece i.
 */
public final class PieceIdComparator implements Comparator<Object> {
    public PieceIdComparator(int kind) {
    }

    @Override
    public final int compare(Object first, Object second) {
        return Integer.compare(((PieceData) first).id, ((PieceData) second).id);
    }
}

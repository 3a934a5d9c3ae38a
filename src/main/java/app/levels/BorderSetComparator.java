/*
 * Sorts arrays of BorderData, one array per piece, by the piece id found in each array's first
 * non-null side.
 */
package app.levels;

import java.util.Comparator;

import model.BorderData;

/**
 * Orders the saved border sets of a level by the id of their piece, so that entry i belongs to
 * piece i.
 */
public final class BorderSetComparator implements Comparator<Object> {
    public BorderSetComparator(int kind, Object owner) {
    }

    @Override
    public final int compare(Object first, Object second) {
        return Integer.compare(pieceId((BorderData[]) first), pieceId((BorderData[]) second));
    }

    // Every side of a set has the same piece; outer sides are null.
    private static int pieceId(BorderData[] borders) {
        for (BorderData border : borders) {
            if (border != null) {
                return border.pieceId;
            }
        }
        // A set whose sides are all null gets -1 and sorts before any set whose id is 0 or more.
        return -1;
    }
}

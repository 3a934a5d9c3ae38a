/*
 * Orders PieceView objects by their position in the box, from low to high, for use in sorting.
 */
package app.levels;

import java.util.Comparator;

public final class PositionComparator implements Comparator<Object> {

    public final int mode;

    /**
     * Both modes give the same ascending order and return 0 for equal positions.
     */
    public final int comparePosition(PieceView object1, PieceView object2){
        switch (mode) {
            case 0:
                return object1.getPositionInBox() != object2.getPositionInBox() ? (object1.getPositionInBox() > object2.getPositionInBox() ? 1 : -1) : 0;
            default:
                return object1.getPositionInBox() != object2.getPositionInBox() ? (object1.getPositionInBox() > object2.getPositionInBox() ? 1 : -1) : 0;
        }
    }

    public PositionComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (mode) {
            default: {
                return this.comparePosition((PieceView) o1, (PieceView) o2);
            }
            case 0:
                return this.comparePosition((PieceView) o1, (PieceView) o2);

        }
    }
}

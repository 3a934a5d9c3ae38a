/*
 * Holds no state; each method maps a side or enum value 1..4 to an array index 0..3.
 */
package geometry;

/**
 * Turns int enum values into ordinals (ordinal = value - 1) and finds facing sides.
 */
public final class EdgeMatcher {
    // Side index 0..3 of a side value 1..4.
    public static int indexOf(int side) {
        return side - 1;
    }

    public static int toBorderIndex(int side) {
        return side - 1;
    }

    public static int toIndex(int value) {
        return value - 1;
    }

    /**
     * Index of the side facing the side value: top (1) gives 2 (bottom), left (4) gives 1 (right).
     */
    public static int opposite(int side) {
        // Example: right (2) gives 3, the index of left, and bottom (3) wraps to 0, the index of
        // top.
        return (side + 1) % 4;
    }
}

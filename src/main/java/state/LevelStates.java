/*
 * Follows the same ordinal + 1 rule as Codec.stateFromCode: a stored 0 is value 1, new.
 */
package state;

/**
 * The level state value of a stored ordinal: 1 new, 2 solved, 3 playing, 4 not played.
 */
public final class LevelStates {
    public static int fromValue(int ordinal) {
        return ordinal + 1;
    }
}

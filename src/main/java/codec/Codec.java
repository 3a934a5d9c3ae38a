/*
 * Stateless conversions. Each decoder adds one to a stored ordinal, so ordinal 0 gives value 1,
 * while Ordinals.of and EdgeMatcher convert the other way.
 */
package codec;

/**
 * Turns stored enum ordinals back into the int values the code uses (value = ordinal + 1), and a
 * few small helpers.
 */
public final class Codec {
    public static int toLevelType(int ordinal) {
        return ordinal + 1;
    }

    public static int decodeLevelType(int ordinal) {
        return ordinal + 1;
    }

    public static int decodeScreen(int ordinal) {
        return ordinal + 1;
    }

    public static int decodeMode(int ordinal) {
        return ordinal + 1;
    }

    public static int stateFromCode(int ordinal) {
        return ordinal + 1;
    }

    public static int pieceTypeFromCode(int ordinal) {
        return ordinal + 1;
    }

    public static int sideFromCode(int ordinal) {
        return ordinal + 1;
    }

    // Side value (1 top .. 4 left) of a side index 0..3.
    public static int fromIndex(int index) {
        // fromIndex and sideOf give the same result: index 2 gives side 3, the bottom.
        return index + 1;
    }

    public static int sideOf(int index) {
        return index + 1;
    }

    /**
     * (to - from) * fraction + start: with start equal to from, fraction 0 gives from and 1 gives
     * to.
     */
    public static float lerp(float to, float from, float fraction, float start) {
        // Example: to 10, from 2, fraction 0.5 and start 2 give 8 * 0.5 + 2 = 6, halfway between
        // from and to.
        return (to - from) * fraction + start;
    }

    public static float interpolate(float to, float from, float fraction, float start) {
        return (to - from) * fraction + start;
    }

    /**
     * Appends to the caller's builder and returns all of its text, including anything the builder
     * held before the call.
     */
    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}

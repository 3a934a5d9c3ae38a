/*
 * The inverse of the Codec decoders: value 3 is stored as ordinal 2.
 */
package enums;

/**
 * The stored ordinal of an int enum value (value = ordinal + 1).
 */
public final class Ordinals {
    public static int of(int value) {
        return value - 1;
    }
}

/*
 * Names the three border shapes with integer codes that fromCode maps back to their constants.
 */
package app.levels;

public enum BorderType {
    NEUTRAL(0),
    POSITIVE(1),
    NEGATIVE(2);


    public final int code;

    BorderType(int code) {
        this.code = code;
    }

    public static BorderType fromCode(int code) {
        if (code == 0)
            return NEUTRAL;
        if (code == 1)
            return POSITIVE;
        if (code == 2)
            return NEGATIVE;

        // Codes above 2 wrap modulo 3, so 5 gives NEGATIVE.
        return BorderType.fromCode(code % BorderType.values().length);
    }

}

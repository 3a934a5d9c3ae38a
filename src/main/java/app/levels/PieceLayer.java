package app.levels;

public enum PieceLayer {
    OVER_BOARD(0),
    IN_BOARD(1),
    OVER_BOX(2),
    IN_BOX(3);


    public final int code;

    PieceLayer(int code) {
        this.code = code;
    }

    public static PieceLayer fromCode(int code) {
        if (code == 0)
            return OVER_BOARD;
        if (code == 1)
            return IN_BOARD;
        if (code == 2)
            return OVER_BOX;
        if (code == 3)
            return IN_BOX;

        // Other codes wrap modulo 4, so 6 maps to OVER_BOX and -1 to IN_BOX.
        return PieceLayer.fromCode(Math.floorMod(code, 4));
    }

}

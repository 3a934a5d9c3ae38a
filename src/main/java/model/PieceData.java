/*
 * A mutable record shared by the save code and the piece views. The full constructor is for rows
 * read back from storage and keeps the group list it is given as is, without copying it.
 */
package model;

import app.levels.PieceLayer;

import java.util.ArrayList;

/**
 * The saved model of one piece: where it lies, how it is turned and which pieces share its group.
 * PieceView keeps x, y and rotation up to date as the view moves.
 */
public final class PieceData {
    public int id;
    // 1 edge piece, 2 corner piece, 3 inner piece.
    public int type;
    public boolean inBox;
    public int positionInBox;
    /**
     * IN_BOX while the piece sits in the tray, IN_BOARD once it has been dropped on the board.
     */
    public PieceLayer state;
    public float baseScale;
    public float x;
    public float y;
    // Ids of every piece in the group, this one included.
    public ArrayList<Integer> group;
    public float rotation;
    // Grid cell, counted from 1; -1 while the piece holds no cell.
    public int gridX = -1;
    public int gridY = -1;

    /**
     * rotation arrives as whole degrees and is stored as a float.
     */
    public PieceData(int id, int type, boolean inBox, int positionInBox, PieceLayer state, float baseScale, float x, float y, ArrayList<Integer> group, int rotation) {
        this.id = id;
        this.type = type;
        this.inBox = inBox;
        this.positionInBox = positionInBox;
        this.state = state;
        this.baseScale = baseScale;
        this.x = x;
        this.y = y;
        this.group = group;
        this.rotation = rotation;
    }

    /**
     * A new piece starts alone in its group, in the box.
     */
    public PieceData(int id, int type, float baseScale) {
        // The group has to hold the piece's own id from the start, so a lone piece still lists
        // itself.
        this(id, type, true, 0, PieceLayer.IN_BOX, baseScale, 0F, 0F, new ArrayList<>(), 0);
        this.group.add(id);
    }
}

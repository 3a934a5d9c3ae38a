/*
 * Copies a PieceView's model field by field and clones its border array. The group list and edges
 * array are new containers, while the Edge elements themselves are shared with the view.
 */
package app.model;

import app.levels.Edge;
import app.levels.PieceView;

import java.util.ArrayList;

import model.PieceData;

/**
 * A copy of one piece, taken on the UI thread, that the save writes on its own thread.
 */
public final class PieceSnapshot {
    public final PieceData piece;
    public final Edge[] edges;

    public PieceSnapshot(PieceView view) {
        PieceData data = view.pieceModel;
        // rotation is narrowed to int here, dropping any fraction; for example, 90.5 becomes 90.
        this.piece = new PieceData(data.id, data.type, data.inBox, data.positionInBox, data.state, data.baseScale, data.x, data.y, new ArrayList<>(data.group), (int) data.rotation);
        this.edges = view.borders.clone();
    }
}

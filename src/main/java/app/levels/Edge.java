/*
 * Represents one border of a piece facing a neighbour, and joins pieces into groups. canConnect
 * decides whether two borders fit, by fitId, by the neighbours' model rotation and by opposite
 * positive and negative types. connect then links the pair, merges both groups into shared lists,
 * links other open borders inside the merged group and asks JigsawBoardUtils to check for a win.
 * getSide and getOppositeSide turn a border's stored side into one shifted by the piece's view
 * rotation.
 */
package app.levels;

import android.util.Log;

import enums.Ordinals;
import model.BorderData;
import codec.Codec;

import java.util.ArrayList;
import java.util.Iterator;

public final class Edge {
    public final PieceView piece;
    public PieceView neighbour;
    /**
     * Null while the border is open; matchWith sets both edges to point at each other.
     */
    public Edge linked;
    public final BorderData edgeData;

    public Edge(PieceView piece, PieceView neighbour, BorderData data) {
        this.piece = piece;
        this.neighbour = neighbour;
        this.edgeData = data;
        this.linked = null;
    }

    /**
     * Afterwards every piece in the combined list holds the same two list objects, so a later
     * change through one piece is seen by all of them; neighbour's entries come first.
     */
    public static void mergeGroups(PieceView piece, PieceView neighbour) {
        ArrayList combinedLinkedPieces = new ArrayList();
        combinedLinkedPieces.addAll(neighbour.linkedPieces);
        combinedLinkedPieces.addAll(piece.linkedPieces);
        ArrayList combinedPieceModels = new ArrayList();
        combinedPieceModels.addAll(neighbour.pieceModel.group);
        combinedPieceModels.addAll(piece.pieceModel.group);
        Iterator it = combinedLinkedPieces.iterator();
        while (it.hasNext()) {
            PieceView pieceView = (PieceView) it.next();
            pieceView.linkedPieces = combinedLinkedPieces;
            pieceView.pieceModel.group = combinedPieceModels;
        }
    }

    public final int getSide() {
        // Rotation counts in whole quarter turns, e.g. 270 degrees gives 3, so a border stored at
        // side index 2 reports index (2 + 3) % 4 = 1.
        int rotation = (int)this.piece.getRotation() / 90;
        return Codec.fromIndex((Ordinals.of(this.edgeData.side) + rotation) % 4);
    }

    public final int getOppositeSide() {
        int rotation = (int)this.piece.getRotation() / 90;
        // Adding 2 picks the side across from getSide, e.g. index 1 gives 3.
        return Codec.fromIndex((Ordinals.of(this.edgeData.side) + rotation + 2) % 4);
    }

    public final boolean canConnect(Edge other) {
        String message;
        BorderData data = this.edgeData;
        int fitId = data.fitId;
        // Each failed check logs its reason under EDGE_MATCH and the method returns false.
        if (fitId != other.edgeData.fitId) {
            message = "canConnectBorders: fitId";
        } else if (this.neighbour.pieceModel.rotation != other.neighbour.pieceModel.rotation) {
            message = "canConnectBorders: rotation";
        } else {
            BorderType positive = BorderType.POSITIVE;
            BorderType negative = BorderType.NEGATIVE;
            BorderType otherType = other.edgeData.borderType;
            BorderType type = data.borderType;
            // Only a positive border against a negative one fits; NEUTRAL never connects, nor do
            // two borders of the same type.
            if (type == positive) {
                if (otherType == negative) {
                    Log.d("EDGE_MATCH", "canConnectBorders: borderType");
                    return true;
                }
            } else if (type == negative && otherType == positive) {
                Log.d("EDGE_MATCH", "canConnectBorders: borderType");
                return true;
            }
            message = "canConnectBorders: borderType END";
        }
        Log.d("EDGE_MATCH", message);
        return false;
    }

    public final void matchWith(Edge other) {
        this.linked = other;
        BorderData otherData = other.edgeData;
        Integer otherFitId = otherData.fitId;
        BorderData thisData = this.edgeData;
        // Each side stores the other's fitId as matchedFitId, so the match is recorded in both
        // borders' data.
        thisData.matchedFitId = otherFitId;
        other.linked = this;
        otherData.matchedFitId = thisData.fitId;
    }

    // Links every still open border in the group to the facing border of the first piece it names.
    public final void matchLinkedBorders() {
        PieceView piece = this.piece;
        for (PieceView linkedPiece : (ArrayList<PieceView>) piece.linkedPieces) {
            for (int j = 0; j < linkedPiece.borders.length; j++) {
                Edge currentEdge = linkedPiece.borders[j];
                if (currentEdge != null && currentEdge.linked == null) {
                    PieceView match = null;
                    for (PieceView potentialMatch : (ArrayList<PieceView>) piece.linkedPieces) {
                        // Takes the first group piece whose model id equals the border's
                        // neighbourId; if none is in the group, the border stays open.
                        if (linkedPiece.borders[j].edgeData.neighbourId.intValue() == potentialMatch.pieceModel.id) {
                            match = potentialMatch;
                            break;
                        }
                    }
                    if (match != null) {
                        Edge opposingEdge = linkedPiece.borders[j];
                        Edge[] allBordersOfPotentialMatch = match.borders;
                        // The facing border sits two sides over in the stored, unrotated side
                        // order, e.g. side index 3 looks at index 1 of the match.
                        Edge matchingEdge = allBordersOfPotentialMatch[(Ordinals.of(opposingEdge.edgeData.side) + 2) % 4];
                        if (matchingEdge.linked != null) {
                            Log.e("EDGE_MATCH", "matchWith:  SOMETHING MASSIVE WENT WRONG 1 !!!");
                            // throw null raises a NullPointerException, so a facing border that is
                            // already linked, or one with another fitId, stops the whole pass.
                            throw null;
                        }
                        if (matchingEdge.edgeData.fitId != opposingEdge.edgeData.fitId) {
                            Log.e("EDGE_MATCH", "matchWith:  SOMETHING MASSIVE WENT WRONG 2 !!!");
                            throw null;
                        }
                        // The link is two-way, so when the loop reaches the facing border it is no
                        // longer open and is skipped.
                        matchingEdge.matchWith(opposingEdge);
                    }
                }
            }
        }
    }

    /**
     * The join must come first, then the merge, so matchLinkedBorders walks the combined group and
     * closes other borders the join made adjacent. The fragment goes to checkWin last.
     */
    public final void connect(GameFragment gameFragment, Edge edge) {
        matchWith(edge);
        mergeGroups(this.piece, edge.piece);
        matchLinkedBorders();
        JigsawBoardUtils.checkWin(gameFragment);
    }
}

/*
 * Shows one puzzle piece as an image view and keeps its PieceData model in step with the view's
 * position, rotation and layer state. It places the connection points of up to four Edge objects
 * around the piece's cell, at the middle of each side. When rotation changes it rebuilds two sets
 * of per-side fill paths, and onDraw fills only the sides whose edge is not linked. linkedPieces
 * holds the group the piece belongs to, and applyState and resetRotation act on every member of
 * it. metrics, pathFactory, paintSet and selectionPath must be set before positionBorders or
 * onDraw run, and recycle releases them.
 */
package app.levels;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Build;

import androidx.appcompat.widget.AppCompatImageView;

import app.drawing.PieceShape;
import model.BorderData;
import model.PieceData;
import app.model.PieceSnapshot;
import app.paint.PaintSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public final class PieceView extends AppCompatImageView {

        public static final int DEFAULT_INDEX = 0;

        public PieceData pieceModel;
        /**
         * Holds one entry per side, in the same index order as borders.
         */
        public BorderData[] borderModels;
        /**
         * Each slot is an Edge for one side, or null where attachToBoard found no border data.
         */
        public Edge[] borders;

        /**
         * Each array holds four paths, one per border index, and onDraw rebuilds both when the
         * rotation changes.
         */
        public Path[] overBoxPaths;
        public Path[] inBoardPaths;
        public Path selectionPath;
        public float[] cornerPoints;

        //Drawing
        public PieceShape pathFactory;
        public PaintSet paintSet;

        public float deltaX = 0F;
        public float deltaY = 0F;

        public PieceBounds metrics;
        /**
         * Holds the pieces joined with this one, and always includes this view after construction
         * or resetGroup.
         */
        public ArrayList<PieceView> linkedPieces;

        /**
         * Starts at -1 so the first onDraw builds the paths unless the rotation is exactly -1.
         */
        public float lastRotation = -1F;

        public PieceView(Context context, PieceData pieceModel, BorderData[] borderModels){

                super(context, null);

                linkedPieces = new ArrayList<>();
                linkedPieces.add(this);
                this.pieceModel = pieceModel;
                this.borderModels = borderModels;

                // Unlike attachToBoard, this builds an Edge for all four slots even where an entry
                // is null, so borderModels needs at least four entries.
                if(borderModels != null){
                        borders = new Edge[4];
                        for(int i = 0; i < borders.length; i++) borders[i] = new Edge(this, this, borderModels[i]);
                }

        }

    public final void recycle(Context context){
        // Goes through the application context and clears any Glide load still aimed at this view.
        RequestManager requestManager = Glide.with(context.getApplicationContext());
        requestManager.clear(this);

        inBoardPaths = null;
        overBoxPaths = null;

        selectionPath = null;
        paintSet = null;

        if(linkedPieces != null){
            linkedPieces.clear();
            linkedPieces = null;
        }

        // Unlinks each edge from both its link and its neighbour so that other pieces no longer
        // reach this view through them. onDraw dereferences paintSet and the paths, so the view
        // must not be drawn after this.
        if(borders != null)
            for(Edge border : borders)
                if(border != null){
                    border.linked = null;
                    border.neighbour = null;
                }
        metrics = null;
    }

    /**
     * Makes this piece a group of one in both the view list and the model id list, and clears the
     * link and the matched fit id on every edge it has. Other pieces' lists are left unchanged.
     * borders must be non-null.
     */
    public final void resetGroup(){

        linkedPieces = new ArrayList<>();
        linkedPieces.add(this);

        pieceModel.group = new ArrayList<>();
        pieceModel.group.add(pieceModel.id);
        for(int i = 0; i < borders.length; i++){
            if(borders[i] != null){
                borders[i].linked = null;
                borders[i].edgeData.matchedFitId = null;
            }
        }
    }

    public final void applyState(PieceLayer state){

        for(PieceView pieceView : linkedPieces){

            pieceView.pieceModel.state = state;

            // Only API 21 and above have setZ; an elevation of 2 lifts pieces in the box above
            // those at elevation 0.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                pieceView.setZ(pieceView.pieceModel.inBox ? 2F : 0);

            pieceView.requestLayout();
            pieceView.invalidate();
        }
    }

    public final void attachToBoard(GameFragment fragment, int savedOrientation, int orientation){

        float newX;

        if(!pieceModel.inBox){
            // A saved orientation of 0 is treated like a match, so no shift is made. With
            // previewHeight 1000, previewWidth 600 and margin 100, deltaX is 450 and deltaY is
            // 250, so x gains 200 and y loses 200.
            if(savedOrientation != orientation && savedOrientation != 0){
                //Center rotated piece on the view
                float deltaX = (fragment.puzzleBoard.previewHeight - fragment.puzzleBoard.margin) / 2F;
                float deltaY = (fragment.puzzleBoard.previewWidth - fragment.puzzleBoard.margin) / 2F;
                newX = pieceModel.x - deltaY + deltaX;
                pieceModel.y = pieceModel.y - deltaX + deltaY;
                pieceModel.x = newX;
            }
        }

        setRotation(pieceModel.rotation);
        // The model already holds these values, so the plain View setters are enough.
        super.setX(pieceModel.x);
        super.setY(pieceModel.y);

        borders = new Edge[4];
        for(int i = 0; i < 4; i++) borders[i] = borderModels[i] != null ? new Edge(this, this, borderModels[i]) : null;

        // Needs metrics to be set.
        positionBorders(pieceModel.x, pieceModel.y);
    }

    public final void positionBorders(float x, float y){

        float offsetX;
        float offsetY;
        float width;
        float height;
        // At 90 or 270 degrees the piece's cell is turned, so the offsets and the cell sizes swap
        // axes.
        if(getRotation() % 180 == 0F){
            x += metrics.offsetX;
            y += metrics.offsetY;
            width = metrics.cellWidth;
            height = metrics.cellHeight;
        }
        else{
            x += metrics.offsetY;
            y += metrics.offsetX;
            width = metrics.cellHeight;
            height = metrics.cellWidth;
        }
        offsetX = width / 2F + x;
        offsetY = height / 2F + y;

        // Side 1 is top-middle, 2 right-middle, 3 bottom-middle and 4 left-middle. With x 100, y
        // 50, offsets 10 and 20, cell 80 by 60 at rotation 0, the points are (150,70), (190,100),
        // (150,130) and (110,100). Any other side value is skipped.
        for(Edge border : borders){
            if(border != null){
                switch(border.getSide()){
                    case 1:
                        border.edgeData.x = offsetX;
                        border.edgeData.y = y;
                        break;
                    case 2:
                        border.edgeData.x = x + width;
                        border.edgeData.y = offsetY;
                        break;
                    case 3:
                        border.edgeData.x = offsetX;
                        border.edgeData.y = y + height;
                        break;
                    case 4:
                        border.edgeData.x = x;
                        border.edgeData.y = offsetY;
                }
            }
        }
    }

    /**
     * Runs the same math as positionBorders but updates only the x coordinates, for a horizontal
     * move.
     */
    public void setBorderPosFromViewPosX(float x){

        float offsetX;
        float left;
        float width;
        if(getRotation() % 180 == 0F){
            left = x + metrics.offsetX;
            width = metrics.cellWidth; //width rispetto ad x
        }
        else{
            left = x + metrics.offsetY;
            width = metrics.cellHeight; //width rispetto ad Y
        }
        offsetX = width / 2F + left;

        for(Edge border : borders){
            if(border != null)
                switch(border.getSide()){
                    case 1:
                    case 3:
                        border.edgeData.x = offsetX;
                        break;
                    case 2:
                        border.edgeData.x = left + width;
                        break;
                    case 4:
                        border.edgeData.x = left;
                }
        }
    }

    /**
     * Updates only the y coordinates, using the same rules as positionBorders.
     */
    public void setBorderPosFromViewPosY(float y){

        float offsetY;
        float top;
        float height;
        if(getRotation() % 180 == 0F){
            top = y + metrics.offsetY;
            height = metrics.cellHeight;
        }
        else{
            top = y + metrics.offsetX;
            height = metrics.cellWidth;
        }
        offsetY = height / 2F + top;

        for(Edge border : borders){
            if(border != null)
                switch(border.getSide()){
                    case 2:
                    case 4:
                        border.edgeData.y = offsetY;
                        break;
                    case 1:
                        border.edgeData.y = top;
                        break;
                    case 3:
                        border.edgeData.y = top + height;
                }
        }
    }

    public final Edge getBorderBySide(int sideInput){

        // The offset is in 0..7, so index is in 0..3 for a non-negative side. For example, at
        // rotation 0 side 1 maps to index 1, and at 90 it maps to index 0. The slot may be null.
        int offset = (int)(-getRotation() % 360F / 90F + 4F);
        int index = (sideInput + offset) % 4;

        //Retrieve border from array
        return borders[index];
    }

    public final void resetRotation(){

        // Turning a rotated piece back to 0 breaks its group: each member resets itself to a group
        // of one. The for-each keeps walking the old list even after resetGroup replaces this
        // piece's linkedPieces.
        if(pieceModel.rotation != 0F && linkedPieces != null)
            for(PieceView piece : linkedPieces)
                piece.resetGroup();

        pieceModel.rotation = 0F;
        super.setRotation(0F);
    }

    /**
     * Returns the non-null edges in array order.
     */
    public ArrayList<Edge> getAvailableBorders(){

        ArrayList<Edge> available = new ArrayList<>();
        for(Edge border : borders) if(border != null) available.add(border);
        return available;
    }

    public float getBaseScale(){
        return pieceModel.baseScale;
    }

    public float getDeltaX(){
        return deltaX;
    }

    public float getDeltaY(){
        return deltaY;
    }

    /**
     * Uses the base scale only, not any extra scale applied through setScale.
     */
    public float getHeightBaseScaled(){
        return pieceModel.baseScale * getHeight();
    }

    public PieceLayer getPieceState(){
        return pieceModel.state;
    }

    public PieceSnapshot getPieceToSave(){
        return new PieceSnapshot(this);
    }

    public int getPositionInBox(){
        return pieceModel.positionInBox;
    }

    //Returns {minX, maxX, minY, maxY} of the linked pieces
    public float[] getSizes(){

        // These are the top-left positions of the views, not their full extents. If the list were
        // empty, the starting values would come back unchanged.
        float[] sizes = new float[]{Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE};

        float x;
        float y;
        for(PieceView piece : linkedPieces) {

            x = piece.getX();
            y = piece.getY();

            if(sizes[1] < x) sizes[1] = x;
            if(sizes[0] > x) sizes[0] = x;

            if(sizes[3] < y) sizes[3] = y;
            if(sizes[2] > y) sizes[2] = y;
        }

        return sizes;
    }

    public float getWidthBaseScaled(){
        return pieceModel.baseScale * getWidth();
    }

    @Override
    public final void onDraw(Canvas canvas) {

        //Aggiorno path
        if(pieceModel.rotation != lastRotation){

            lastRotation = pieceModel.rotation;
            float overBoxX;
            float overBoxY;
            float inBoardX;
            float inBoardY;
            // The rotation must be exactly 90, 180 or 270 to match a branch. Any other value,
            // including 0 and -90, takes the last branch with the offset signs (-,+).
            if(lastRotation == 90F){
                overBoxX = metrics.overBoxSize;
                overBoxY = metrics.overBoxSize;
                inBoardX = metrics.inBoardSize;
                inBoardY = metrics.inBoardSize;
            }
            else if(lastRotation == 180F){
                overBoxX = metrics.overBoxSize;
                overBoxY = -metrics.overBoxSize;
                inBoardX = metrics.inBoardSize;
                inBoardY = -metrics.inBoardSize;
            }
            else if(lastRotation == 270F){
                overBoxX = -metrics.overBoxSize;
                overBoxY = -metrics.overBoxSize;
                inBoardX = -metrics.inBoardSize;
                inBoardY = -metrics.inBoardSize;
            }
            else{
                overBoxX = -metrics.overBoxSize;
                overBoxY = metrics.overBoxSize;
                inBoardX = -metrics.inBoardSize;
                inBoardY = metrics.inBoardSize;
            }
            //over_box
            overBoxPaths = pathFactory.createPaths(overBoxX, overBoxY, metrics.sourceWidth, metrics.sourceHeight, metrics.sourceMarginX, metrics.sourceMarginY);
            //in_board
            inBoardPaths = pathFactory.createPaths(inBoardX, inBoardY, metrics.sourceWidth, metrics.sourceHeight, metrics.sourceMarginX, metrics.sourceMarginY);
        }

        // A side is filled only while its edge is missing or unlinked, so sides joined to another
        // piece are not filled. Pieces that are over the box or board use the overBox offset, and
        // pieces in them use the inBoard one.
        if(pieceModel.state == PieceLayer.OVER_BOX || pieceModel.state == PieceLayer.OVER_BOARD){

            if(borders[0] == null || borders[0].linked == null) canvas.drawPath(overBoxPaths[0], paintSet.fillPaint);
            if(borders[1] == null || borders[1].linked == null) canvas.drawPath(overBoxPaths[1], paintSet.fillPaint);
            if(borders[2] == null || borders[2].linked == null) canvas.drawPath(overBoxPaths[2], paintSet.fillPaint);
            if(borders[3] == null || borders[3].linked == null) canvas.drawPath(overBoxPaths[3], paintSet.fillPaint);
        }
        else if(pieceModel.state == PieceLayer.IN_BOX || pieceModel.state == PieceLayer.IN_BOARD){
            if(borders[0] == null || borders[0].linked == null) canvas.drawPath(inBoardPaths[0], paintSet.fillPaint);
            if(borders[1] == null || borders[1].linked == null) canvas.drawPath(inBoardPaths[1], paintSet.fillPaint);
            if(borders[2] == null || borders[2].linked == null) canvas.drawPath(inBoardPaths[2], paintSet.fillPaint);
            if(borders[3] == null || borders[3].linked == null) canvas.drawPath(inBoardPaths[3], paintSet.fillPaint);
        }
        else canvas.drawColor(Color.TRANSPARENT);

        // The image is drawn over the fills, and then the selection and stroke paths are drawn
        // over the image.
        super.onDraw(canvas);

        canvas.drawPath(selectionPath, paintSet.selectionPaint);
        //Drawing strokes
        canvas.drawPath(selectionPath, paintSet.strokePaint);
    }

    /**
     * Keeps the layer state and the inBox flag consistent with each other.
     */
    public void setInBox(final boolean inBox){
        pieceModel.state = inBox ? PieceLayer.IN_BOX : PieceLayer.OVER_BOX;
        pieceModel.inBox = inBox;
    }

    public void setPieceState(PieceLayer state){
        pieceModel.state = state;

    }

    public void setPivot(float pivot){
        setPivotX(pivot);
        setPivotY(pivot);
    }

    public void setPositionInBox(int order){
        pieceModel.positionInBox = order;
    }

    @Override
    public void setRotation(float rotation) {

        // Java's % keeps the sign, so 450 becomes 90 and -90 stays -90.
        rotation %= 360F;

        pieceModel.rotation = rotation;
        super.setRotation(rotation);
    }

    public void setScale(float scale) {

        // The given scale multiplies the base scale, so a scale of 1 restores the base size.
        setScaleY(pieceModel.baseScale * scale);
        setScaleX(pieceModel.baseScale * scale);
    }

    @Override
    public void setX(float x) {
        // Writes the position to the model too, so saved snapshots follow drags.
        pieceModel.x = x;
        super.setX(x);
    }

    @Override
    public void setY(float y) {
        pieceModel.y = y;
        super.setY(y);
    }
}

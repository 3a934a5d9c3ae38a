package app.levels;

public final class PieceRunnable implements Runnable {

    public final int mode;
    public final GridBackgroundTask source;

    @Override
    public final void run(){

        // Mode 0 adds the view to the board, then positions it. It does nothing once destroyed or
        // the fragment is detached. The view must not already have a parent, or addView throws.
        switch (mode){

            case 0:
                GameFragment boardFragment = source.fragment;
                if(boardFragment.destroyed ||
                        boardFragment.getHost() == null) return;

                PieceHolder pieceHolder = ((PieceHolder) source.board);
                boardFragment.boardArea.addView(pieceHolder.placeholder);
                pieceHolder.placeholder.setX(pieceHolder.leftBound);
                pieceHolder.placeholder.setY(pieceHolder.topBound);
                pieceHolder.placeholder.setBackground(pieceHolder.previewDrawable);
                return;

            default:
                // Other modes only set the background.
                PieceHolder holder = (PieceHolder) source.board;
                holder.placeholder.setBackground(holder.previewDrawable);
        }
    }

    public PieceRunnable(GridBackgroundTask source, int mode) {
        this.mode = mode;
        this.source = source;
    }
}

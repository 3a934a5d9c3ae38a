package app.levels;

public final class PieceRunnable implements Runnable {

    public final int mode;
    public final androidx.appcompat.widget.u0_2 source;

    @Override
    public final void run(){

        // Mode 0 adds the view to the board, then positions it. It does nothing once destroyed or
        // B is set. The view must not already have a parent, or addView throws.
        switch (mode){

            case 0:
                BoardFragment boardFragment = (BoardFragment) source.s;
                if(boardFragment.destroyed ||
                        boardFragment.B) return;

                PieceHolder pieceHolder = ((PieceHolder) source.u);
                boardFragment.boardArea.addView(pieceHolder.view);
                pieceHolder.view.setX(pieceHolder.x);
                pieceHolder.view.setY(pieceHolder.y);
                pieceHolder.view.setBackground(pieceHolder.background);
                return;

            default:
                // Other modes only set the background.
                PieceHolder holder = (PieceHolder) source.u;
                holder.view.setBackground(holder.background);
        }
    }

    public PieceRunnable(androidx.appcompat.widget.u0_2 source, int mode) {
        this.mode = mode;
        this.source = source;
    }
}

/*
 * Routes gestures by the kind given at construction, and the touch listener supplies the game
 * fragment and the tapped piece. On a double tap, kind 1 refits the board to the screen, and kind
 * 2 rotates the tapped piece's linked group and then tries to snap it. On a fling, kind 0 swaps in
 * a new fling scroller on the board. Any other kind falls back to the base gesture handling.
 */
package app.levels;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

// Double tap and fling handling for the board and for single pieces, chosen by kind.
public final class GestureTapListener extends GestureDetector.SimpleOnGestureListener {
   public final int kind;
   public final View.OnTouchListener touchListener;

   public GestureTapListener(View.OnTouchListener touchListener, int kind) {
      this.kind = kind;
      this.touchListener = touchListener;
   }

   @Override
   public final boolean onDoubleTap(MotionEvent event) {
      switch (kind) {
      case 1: {
         // Kinds 0, 1 and 2 assume the touch listener is a PieceTouchListener, so the cast throws
         // for any other type.
         GameFragment puzzle = ((PieceTouchListener) touchListener).puzzle;
         puzzle.puzzleBoard.fitToScreen(puzzle);
         return true;
      }
      case 2: {
         PieceTouchListener pieceListener = (PieceTouchListener) touchListener;
         GameFragment puzzle = pieceListener.puzzle;
         PieceView target = (PieceView) pieceListener.target;
         // Turns every linked piece by 90 degrees around the tapped piece.
         float pivotX = target.getX();
         float pivotY = target.getY();
         for (PieceView piece : (ArrayList<PieceView>) target.linkedPieces) {
            piece.setRotation(piece.getRotation() + 90.0F);
            // Each position turns 90 degrees clockwise on screen around the target's corner: with
            // a pivot of (100,100), a piece at (150,100) moves to (100,150). The target maps onto
            // the pivot and stays put.
            float offsetX = pivotX - piece.getX();
            float newX = pivotY - piece.getY() + pivotX;
            float newY = pivotY - offsetX;
            piece.setX(newX);
            piece.setY(newY);
            piece.positionBorders(newX, newY);
            piece.requestLayout();
            piece.invalidate();
         }
         PieceDragHelper.trySnapToBorder(puzzle, target);
         return true;
      }
      default:
         return super.onDoubleTap(event);
      }
   }

   @Override
   public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
      switch (this.kind) {
      case 0: {
         GameFragment puzzle = ((PieceTouchListener) this.touchListener).puzzle;
         PieceHolder board = puzzle.puzzleBoard;
         FlingScroller running = board.horizontalFling;
         // The running scroller is cancelled and cleared before the new one is stored and posted,
         // so this listener leaves only one fling scroller on the board.
         if (running != null) {
            running.cancel(puzzle);
            board.horizontalFling = null;
         }

         board.post(board.horizontalFling = new FlingScroller(board, puzzle, board, (int) velocityX, (int) velocityY));
         // Returns the base class result even though the fling was handled here.
         return super.onFling(start, end, velocityX, velocityY);
      }
      default:
         return super.onFling(start, end, velocityX, velocityY);
      }
   }
}

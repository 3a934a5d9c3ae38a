/*
 * Turns a one-finger drag into a new game-box scale. Each move measures the raw screen distance
 * since the previous event, along Y in portrait and along X otherwise. The drag helper recomputes
 * its sizes from that distance, then the box and zoom views take its margins and the pieces are
 * arranged again.
 */
package app.levels;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

// Dragging resizes the game box along the board's orientation; a second pointer going down is not consumed.
public final class ResizeTouchListener implements View.OnTouchListener {
   public float startY;
   public float startX;
   public final GameFragment fragment;

   public ResizeTouchListener(GameFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
         this.startY = event.getRawY();
         this.startX = event.getRawX();
         break;
      case MotionEvent.ACTION_MOVE:
         float delta;
         if (fragment.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The start point is reset on every move, so delta is incremental. Dragging up in
            // portrait lowers Y, which gives a positive delta and grows the scale.
            delta = this.startY - event.getRawY();
            this.startY = event.getRawY();
         } else {
            delta = this.startX - event.getRawX();
            this.startX = event.getRawX();
         }

         PieceDragHelper dragHelper = fragment.dragHelper;
         // Each pixel adds 0.001 to the scale, with a floor of 0.75: from 1.0, a 100 px drag gives
         // 1.1, and a -400 px drag would give 0.6 but stays at 0.75.
         float scale = Math.max(delta * 0.001F + dragHelper.scale, 0.75F);
         dragHelper.initSizes(fragment.requireActivity(), scale);
         fragment.gameBoxZoom.requestLayout();
         ViewGroup.LayoutParams boxParams = fragment.gameBox.getLayoutParams();
         int orientation = dragHelper.orientation;
         int boxMargin = dragHelper.boxMargin;
         if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            boxParams.height = boxMargin;
         } else {
            boxParams.width = boxMargin;
         }

         ViewGroup.LayoutParams zoomParams = fragment.gameBoxZoom.getLayoutParams();
         if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            zoomParams.height = dragHelper.boxMargin;
            zoomParams.width = dragHelper.edgeMargin;
         } else {
            zoomParams.width = dragHelper.boxMargin;
            zoomParams.height = dragHelper.edgeMargin;
         }

         dragHelper.arrangePieces(fragment);
         break;
      case MotionEvent.ACTION_POINTER_DOWN:
         // When a second finger lands, false leaves that event unconsumed; every other event is
         // consumed.
         if (event.getPointerCount() == 2) {
            return false;
         }
         break;
      default:
         break;
      }

      return true;
   }
}

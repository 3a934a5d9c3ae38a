package app.levels;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

// Dragging resizes the game box along the board's orientation; a second pointer going down is not consumed.
public final class ResizeTouchListener implements View.OnTouchListener {
   public float startY;
   public float startX;
   public final GameFragment owner;

   public ResizeTouchListener(GameFragment owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      // Masking with 255 drops the pointer index and leaves the action: 0 is down, 2 is move, 5 is
      // a further pointer down.
      switch (event.getAction() & 255) {
      case 0:
         this.startY = event.getRawY();
         this.startX = event.getRawX();
         break;
      case 2:
         GameFragment owner = this.owner;
         float delta;
         // Only the axis of the board's orientation counts. Dragging up or left grows the box, and
         // the start point moves on every event, so each delta is incremental.
         if (owner.orientation == 1) {
            delta = this.startY - event.getRawY();
            this.startY = event.getRawY();
         } else {
            delta = this.startX - event.getRawX();
            this.startX = event.getRawX();
         }

         PieceDragHelper sizer = owner.dragHelper;
         // Each pixel changes the scale by 0.001, and the scale never drops below 0.75; a 100 px
         // drag up adds 0.1.
         float scale = Math.max(delta * 0.001F + sizer.scale, 0.75F);
         sizer.initSizes(owner.requireActivity(), scale);
         owner.gameBoxZoom.requestLayout();
         ViewGroup.LayoutParams boxParams = owner.gameBox.getLayoutParams();
         int orientation = sizer.orientation;
         int boxMargin = sizer.boxMargin;
         if (orientation == 1) {
            boxParams.height = boxMargin;
         } else {
            boxParams.width = boxMargin;
         }

         ViewGroup.LayoutParams zoomParams = owner.gameBoxZoom.getLayoutParams();
         if (orientation == 1) {
            zoomParams.height = sizer.boxMargin;
            zoomParams.width = sizer.edgeMargin;
         } else {
            zoomParams.width = sizer.boxMargin;
            zoomParams.height = sizer.edgeMargin;
         }

         sizer.arrangePieces(owner);
         break;
      case 5:
         // With two pointers the event is left unconsumed, so another handler can take the
         // gesture.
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

/*
 * Holds the chosen level, size and rotation flag until confirmation, then opens the game through
 * the host activity, which must be a BaseActivity or the cast fails.
 */
package app.levels;

import android.app.Activity;

import com.welnora.jigsaw.BaseActivity;
import com.welnora.jigsaw.R;

// Shows the level number and starts the game once confirmed.
public final class StartLevelCallback implements ConfirmCallback {
   public final SizeDialogFragment fragment;
   public final Activity activity;
   public final int index;
   public final int size;
   public final boolean rotation;

   public StartLevelCallback(SizeDialogFragment fragment, Activity activity, int index, int size, boolean rotation) {
      this.fragment = fragment;
      this.activity = activity;
      this.index = index;
      this.size = size;
      this.rotation = rotation;
   }

   @Override
   public final void onConfirm() {
      String label = activity.getResources().getString(R.string.levels_toast_level);
      // The index is zero-based, so index 4 is shown as the label followed by 5.
      this.fragment.showToast(label + " " + (index + 1));
      ((BaseActivity) activity).showGame(index, this.size, this.rotation, 1);
   }
}

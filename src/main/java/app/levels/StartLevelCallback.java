package app.levels;

import android.app.Activity;
import android.content.Context;

import com.welnora.jigsaw.BaseActivity;
import com.welnora.jigsaw.R;

// Shows the level number and starts the game once confirmed.
public final class StartLevelCallback implements ConfirmCallback {
   public final SizeDialogFragment fragment;
   public final Activity context;
   public final int index;
   public final int size;
   public final boolean flag;

   public StartLevelCallback(SizeDialogFragment fragment, Activity context, int index, int size, boolean flag) {
      this.fragment = fragment;
      this.context = context;
      this.index = index;
      this.size = size;
      this.flag = flag;
   }

   @Override
   public final void onConfirm() {
      Context context = this.context;
      String label = context.getResources().getString(R.string.levels_toast_level);
      int index = this.index;
      // The index is zero-based, so index 0 reads as level 1. The context must be a BaseActivity,
      // because the next step casts to it.
      this.fragment.showToast(label + " " + (index + 1));
      ((BaseActivity) context).showGame(index, this.size, this.flag, 1);
   }
}

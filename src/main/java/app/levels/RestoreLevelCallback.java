package app.levels;

import android.app.Activity;
import android.content.Context;

// Deletes the saved progress of the level, then continues to the ad and the game.
public final class RestoreLevelCallback implements ConfirmCallback {
   public final SizeDialogFragment fragment;
   public final Context context;
   public final int index;
   public final int size;
   public final Activity activity;
   public final boolean rotation;

   public RestoreLevelCallback(SizeDialogFragment fragment, Context context, int index, int size,
           androidx.fragment.app.FragmentActivity activity, boolean rotation) {
      this.fragment = fragment;
      this.context = context;
      this.index = index;
      this.size = size;
      this.activity = activity;
      this.rotation = rotation;
   }

   @Override
   public final void onConfirm() {
      GameRepository.getInstance(context);
      // Deletion is requested for this index and size before startLevel runs. The repository instance
      // is fetched first with the same context.
      GameRepository.deleteLevel(index, size, context);
      this.fragment.startLevel(this.activity, index, size, this.rotation);
   }
}

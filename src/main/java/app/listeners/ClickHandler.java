/*
 * The kind chooses both the action and how target is cast: a SizeDialogFragment for 3, a Fragment
 * for 4, and a WeakReference to a Dialog for any other kind.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import app.levels.BitmapLoadTask;
import app.levels.PieceDragHelper;
import app.levels.SizeDialogFragment;

/**
 * Click handlers chosen by kind: 3 picks a size cell in the size dialog, 4 is the stats back
 * button and 5 the cancel button of the pack download dialog.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                // The picked cell stays opaque and the others fade; the play button lights up and
                // the preview is drawn again with the grid of the picked size.
                SizeDialogFragment dialog = (SizeDialogFragment) target;
                // The tapped view's index in the sizes row is also the index into GRID_SIZES, so
                // the row's children must be in that order. A view not in the row gives -1, and
                // the lookup then throws.
                int index = dialog.sizes.indexOfChild(view);
                dialog.pendingSize = PieceDragHelper.GRID_SIZES[index].pieceCount;
                for (int i = 0; i < dialog.sizes.getChildCount(); i++) {
                    dialog.sizes.getChildAt(i).setAlpha(i == index ? 1.0F : 0.4F);
                }
                dialog.playButton.setImageAlpha(255);
                dialog.playText.setAlpha(1.0F);
                // Renders the preview again on the dialog's executor with the new piece count,
                // passing the dialog both directly and through selfReference.
                dialog.executorService.execute(new BitmapLoadTask(dialog, dialog.selfReference, dialog.pendingSize));
                return;
            }
            case 4:
                ((Fragment) target).requireActivity().onBackPressed();
                return;
            default: {
                // A cleared reference makes the cancel tap do nothing.
                Dialog dialog = (Dialog) ((WeakReference) target).get();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }
}

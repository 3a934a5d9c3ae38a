/*
 * Touches views, so it must run on the main thread, and its kind decides how target and owner are
 * cast. Kind 2 expects a PieceView target and a GameFragment owner. Every other kind treats owner
 * as a WeakReference to a SizeDialogFragment and ignores target.
 */
package app.levels;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

/**
 * Puts a bitmap made off the UI thread into its view. Kind 2: a piece's image, unless its game is
 * gone. Kind 3: the size dialog's level preview, unless the dialog is gone.
 */
public final class SetImageBitmapTask implements Runnable {
    public final Object target;
    public final Object owner;
    public final Bitmap bitmap;
    public final int kind;

    public SetImageBitmapTask(Object target, Object owner, Bitmap bitmap, int kind) {
        this.target = target;
        this.owner = owner;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            if (!((GameFragment) owner).destroyed) {
                ((PieceView) target).setImageBitmap(bitmap);
            }
            return;
        }
        SizeDialogFragment dialog = (SizeDialogFragment) ((WeakReference) owner).get();
        if (dialog != null && dialog.previewImage != null) {
            dialog.previewImage.setImageBitmap(bitmap);
        }
    }
}

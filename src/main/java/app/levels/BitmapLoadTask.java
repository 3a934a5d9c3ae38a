package app.levels;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.download.ApackDownloader;
import com.bumptech.glide.request.FutureTarget;
import logging.ErrorLogger;
import app.util.ViewUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;

// Loads the preview image of the selected level in the background and hands it to the dialog on the UI thread.
public final class BitmapLoadTask implements Runnable {
    public final SizeDialogFragment fragment;
    public final WeakReference fragmentRef;
    public final int pieceCount;

    public BitmapLoadTask(SizeDialogFragment fragment, WeakReference fragmentRef, int pieceCount) {
        this.fragment = fragment;
        this.fragmentRef = fragmentRef;
        this.pieceCount = pieceCount;
    }

    @Override
    public final void run() {
        SizeDialogFragment dialog = (SizeDialogFragment) fragmentRef.get();
        // This runs off the UI thread, so the dialog may already be gone or not yet filled in; in
        // either case nothing is loaded or delivered.
        if (dialog == null || dialog.isRemoving() || dialog.isDetached() || dialog.previewImage == null || !dialog.isAdded()) {
            return;
        }

        Activity activity = dialog.requireActivity();
        int levelId = dialog.selectedLevel;
        int previewW = ViewUtils.dpToPx(activity, 240);
        Bitmap bitmap;

        try {
            // The height is about 0.806 of the width. For example, 240 dp at density 2 gives 480
            // px wide and, after truncation, 386 px high.
            int previewH = (int) (previewW * 0.8055556F);

            Uri imageUri;
            // Ids below 100 come from bundled assets. Higher ids come from a downloaded pack path
            // resolved with the asset pack manager.
            if (levelId < 100) {
                imageUri = Uri.parse("file:///android_asset/img/" + levelId + ".jpg");
            } else {
                String filePath = ApackDownloader.getAssetPath(levelId, d5.c_2.b(activity));
                imageUri = Uri.fromFile(new File(filePath));
            }

            androidx.fragment.app.FragmentActivity host = fragment.requireActivity();
            com.bumptech.glide.RequestManager requests = com.bumptech.glide.Glide.with(host);
            // A software bitmap, since the grid overlay is drawn on a mutable copy of it.
            FutureTarget<Bitmap> future = requests.asBitmap().load(imageUri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).disallowHardwareConfig().submit(previewW, previewH);
            // Blocks this thread until the image is decoded at the requested size. Interruption
            // and load failures end up in the catch below.
            bitmap = (Bitmap) future.get();

            // A piece count of -1 means no overlay, and the loaded bitmap is delivered unchanged.
            if (-1 != pieceCount) {
                // Draws the overlay on top of a mutable copy of the loaded image.
                Bitmap overlay = SizeDialogFragment.drawGrid(bitmap, pieceCount);
                if (!overlay.isMutable()) {
                    overlay = ViewUtils.makeMutableCopy(overlay);
                }

                // Marked as having alpha so that transparent overlay pixels let the image show
                // through.
                overlay.setHasAlpha(true);
                // Drawing goes onto a new mutable copy, so the bitmap returned by the load is
                // never painted on.
                bitmap = bitmap.copy(bitmap.getConfig(), true);
                new Canvas(bitmap).drawBitmap(overlay, 0.0F, 0.0F, null);
                com.bumptech.glide.Glide.with(activity).clear(future);
            }
        } catch (NullPointerException | InterruptedException | ExecutionException
                | PackageManager.NameNotFoundException exception) {
            fragment.dismiss();
            ErrorLogger.logError(exception);
            Activity host = fragment.requireActivity();
            ActivityRunnable errorAction = new ActivityRunnable(activity, new callbacks.CallbackAction(1), 1);
            Log.w("ErrorsController ", "couldNotGetBitmapImage");
            // The error is posted only while the host is still running.
            if (!host.isFinishing()) {
                host.runOnUiThread(new UiTask(host, errorAction, 1));
            }
            exception.printStackTrace();
            return;
        }

        // Views may only be touched on the UI thread, so the result is handed over there.
        activity.runOnUiThread(new SetImageBitmapTask(fragment, fragmentRef, bitmap, 3));
    }
}

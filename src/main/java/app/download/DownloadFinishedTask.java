/*
 * Finishes a pack download on screen. The downloader's dialog is closed first, then a kind-10
 * DownloadUiTask is queued on the activity's UI thread so the levels screen reloads. Dialog and
 * activity are both read from references, and a cleared one only skips its own step.
 */
package app.download;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

/**
 * Run on the main thread after a delay: dismisses the dialog, then posts further work to the
 * activity's UI thread.
 */
public final class DownloadFinishedTask implements Runnable {
    public final ApackDownloader downloader;

    public DownloadFinishedTask(ApackDownloader downloader) {
        this.downloader = downloader;
    }


    @Override
    public void run() {
        // A missing or cleared dialog reference is skipped, and the reload is still attempted
        // below.
        Reference dialogRef = downloader.dialogRef;
        if (dialogRef != null) {
            AlertDialog dialog = (AlertDialog) dialogRef.get();
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        SoftReference activityRef = downloader.activityRef;
        if (activityRef != null) {
            Activity activity = (Activity)activityRef.get();
            if (activity != null) {
                // Skipped when the soft reference has been cleared, which can happen under memory
                // pressure.
                activity.runOnUiThread(new DownloadUiTask(this, 10, activity));
            }
        }

    }
}

/*
 * Reacts to an integer result from a task for an ApackDownloader. Result 2 shows the progress bar
 * and starts downloading downloader.levels with the held dialog. Results 1 and 3 end quietly,
 * while result 0 and any unlisted value show a toast built from a numeric prefix and errorMessage.
 * Both branches of the mode switch run identical steps, so mode does not change the outcome.
 */
package app.download;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;

import app.util.ViewUtils;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * Acts on an integer result from the task; the error messages carry errorMessage as a suffix.
 */
public final class ProgressResultCallback implements OnCompleteListener {
    public final int mode;
    public final ApackDownloader downloader;
    public final ContentLoadingProgressBar progressBar;
    public final AlertDialog dialog;
    public final String errorMessage;

    public ProgressResultCallback(ApackDownloader downloader, ContentLoadingProgressBar progressBar, AlertDialog dialog, String errorMessage, int mode) {
        this.mode = mode;
        this.downloader = downloader;
        this.progressBar = progressBar;
        this.dialog = dialog;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onComplete(Task task) {
        int status;
        Context context;
        StringBuilder message;
        // Mode 0 and every other mode take the same path below.
        switch (mode) {
            case 0:
                // The result is cast to Integer and unboxed, so a null result throws
                // NullPointerException here.
                status = (Integer)task.getResult();
                switch(status) {
                    case 0:
                        context = (Context)downloader.contextRef.get();
                        // The message is a prefix plus errorMessage: with errorMessage "abc", result 0 shows
                        // "102abc" and an unlisted result shows "101abc".
                        message = new StringBuilder("102");
                        break;
                    case 1:
                        return;
                    case 2:
                        // post queues show() on the view's message queue, so it runs on the UI
                        // thread whatever thread delivers the result. startDownload is called
                        // right away without waiting for the bar to appear.
                        progressBar.post(progressBar::show);
                        downloader.startDownload(dialog, downloader.levels);
                        return;
                    case 3:
                        return;
                    default:
                        context = (Context)downloader.contextRef.get();
                        message = new StringBuilder("101");
                        break;
                }

                // Reached only from result 0 or an unlisted result, after the prefix has been
                // chosen.
                ViewUtils.showToastText(Toast.LENGTH_LONG, context, message.append(errorMessage).toString());
                break;
            default:
                status = (Integer)task.getResult();
                switch(status) {
                    case 0:
                        context = (Context)downloader.contextRef.get();
                        message = new StringBuilder("102");
                        break;
                    case 1:
                        return;
                    case 2:
                        progressBar.post(progressBar::show);
                        downloader.startDownload(dialog, downloader.levels);
                        return;
                    case 3:
                        return;
                    default:
                        context = (Context)downloader.contextRef.get();
                        message = new StringBuilder("101");
                        break;
                }

                ViewUtils.showToastText(Toast.LENGTH_LONG, context, message.append(errorMessage).toString());
                break;
        }

    }

}

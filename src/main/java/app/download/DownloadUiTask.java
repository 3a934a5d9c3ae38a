/*
 * Carries one UI-thread step of a pack download, and kind decides how target and payload are cast.
 * Kind 9 expects the downloader and an AssetPackState. Every other kind expects a
 * DownloadFinishedTask as target and ignores the payload.
 */
package app.download;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.welnora.jigsaw.R;

import app.callbacks.LevelsCallback;

/**
 * Pack-download steps run on the UI thread, chosen by kind: 9 shows the download progress of a
 * pack state in the dialog, 10 has the levels screen load its list again once a pack is in.
 */
public final class DownloadUiTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object payload;

    public DownloadUiTask(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9: {
                ApackDownloader downloader = (ApackDownloader) target;
                AssetPackState state = (AssetPackState) payload;
                long total = state.totalBytesToDownload();
                // This gives a whole percent of the bytes, computed in long arithmetic with the
                // multiply done first: 30 of 120 bytes gives 3000 / 120 = 25. A total of zero
                // shows 0 instead of dividing by zero.
                int percent = total > 0 ? (int) (state.bytesDownloaded() * 100 / total) : 0;
                ProgressBar bar = (ProgressBar) downloader.progressBarRef.get();
                if (bar != null) {
                    bar.setIndeterminate(false);
                    bar.setProgress(percent);
                }
                TextView text = (TextView) downloader.textViewRef.get();
                if (text != null) {
                    text.setText(text.getResources().getString(R.string.levels_download_progress, percent));
                }
                return;
            }
            default: {
                LevelsCallback callback = (LevelsCallback) ((DownloadFinishedTask) target).downloader.callbackRef.get();
                // A callback that is a Fragment no longer added to its activity is not reloaded.
                // Any other non-null callback always is.
                if (callback != null && (!(callback instanceof Fragment) || ((Fragment) callback).isAdded())) {
                    callback.reloadLevels();
                }
            }
        }
    }
}

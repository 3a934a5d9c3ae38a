package androidx.activity;

import java.lang.ref.WeakReference;

import app.levels.GameFragment;

/**
 * Small app jobs posted to a thread, chosen by kind.
 */
public final class b_2 implements Runnable {
    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9: {
                // The level model is ready: ask for a layout pass, so LayoutReadyListener builds
                // the board.
                GameFragment fragment = (GameFragment) ((WeakReference) target).get();
                if (fragment != null && !fragment.destroyed && fragment.boardContainer != null) {
                    fragment.boardContainer.requestLayout();
                }
                break;
            }
            case 10: {
                // The level list could not be loaded: the spinner stops and an error shows.
                app.levels.LevelsFragment fragment = (app.levels.LevelsFragment) target;
                if (fragment.isAdded()) {
                    fragment.setLoadingState(false);
                    com.bumptech.glide.d_2.X(fragment.O());
                }
                break;
            }
            case 12: {
                // The pack is downloaded and being installed: the bar runs without a percentage.
                app.download.ApackDownloader downloader = (app.download.ApackDownloader) target;
                android.widget.ProgressBar bar = (android.widget.ProgressBar) downloader.progressBarRef.get();
                if (bar != null) {
                    bar.setIndeterminate(true);
                }
                android.widget.TextView text = (android.widget.TextView) downloader.textViewRef.get();
                if (text != null) {
                    text.setText(com.welnora.jigsaw.R.string.levels_download_installing);
                }
                break;
            }
            default:
                break;
        }
    }
}

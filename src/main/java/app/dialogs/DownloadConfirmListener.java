/*
 * Runs when the user agrees to download over mobile data. It reuses the fragment's single
 * downloader: the first confirmation builds it, and later ones reattach it to the current activity
 * with the requested level.
 */
package app.dialogs;

import app.levels.ConfirmCallback;
import app.levels.LevelListFragment;

/**
 * Yes on the mobile-data question: downloads the pack of the level (or the next packs when level
 * is null), as the Wi-Fi branch of LevelListFragment.checkConnectionAndDownload does.
 */
public final class DownloadConfirmListener implements ConfirmCallback {
    public final LevelListFragment fragment;
    public final Integer level;
    public final int kind;

    public DownloadConfirmListener(LevelListFragment fragment, Integer level, int kind) {
        this.fragment = fragment;
        this.level = level;
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        // The new downloader is stored on the fragment, so the Wi-Fi path and later taps reattach
        // it instead of building another.
        if (fragment.packDownloader == null) {
            fragment.packDownloader = new app.download.ApackDownloader(fragment.requireActivity(), fragment, level);
        } else {
            fragment.packDownloader.attach(fragment.requireActivity(), level, false);
        }
    }
}

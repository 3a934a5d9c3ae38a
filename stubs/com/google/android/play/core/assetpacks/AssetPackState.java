// Stand-in for Play Core's AssetPackState: name, status, error code, plus byte counts.
// Status: 0 unknown, 1 pending, 2 downloading, 3 transferring, 4 completed, 5 failed, 6 canceled,
// 7 waiting for Wi-Fi, 8 not installed. Error: 0 none, -2 pack unavailable, -10 insufficient
// storage, -100 internal error.
package com.google.android.play.core.assetpacks;

/**
 * Holds name, status and errorCode as fields and lacks transferProgressPercentage, where Play
 * Core's class has accessor methods.
 */
public final class AssetPackState {
    public final String name;
    public final int status;
    public final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;

    public AssetPackState(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    @Override
    public String toString() {
        return name + " status " + status + " error " + errorCode + " " + bytesDownloaded + "/" + totalBytesToDownload;
    }
}
